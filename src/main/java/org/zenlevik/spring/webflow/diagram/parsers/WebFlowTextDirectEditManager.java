/*
 * A direct-edit manager that lets a WebFlowLabel supply its own cell editor. createCellEditorOn
 * uses the label's editor when the label has one. initCellEditor then gives a TextRegionCellEditor
 * its format from the label's editor pattern before the normal initialization runs.
 */
package org.zenlevik.spring.webflow.diagram.parsers;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ITextAwareEditPart;
import org.eclipse.gmf.runtime.diagram.ui.tools.TextDirectEditManager;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.zenlevik.spring.webflow.diagram.node.WebFlowLabel;

public class WebFlowTextDirectEditManager extends TextDirectEditManager {

	private WebFlowLabel webFlowLabel;

	public WebFlowTextDirectEditManager(GraphicalEditPart source,
			CellEditorLocator locator, WebFlowLabel webFlowLabel) {
		super(source, null, locator);

		this.webFlowLabel = webFlowLabel;
	}

	/**
	 * This constructor leaves webFlowLabel null, so createCellEditorOn always falls back to the
	 * default editor.
	 */
	public WebFlowTextDirectEditManager(ITextAwareEditPart source) {
		super(source);
	}

	@Override
	protected CellEditor createCellEditorOn(Composite composite) {
		CellEditor cellEditor;

		// The label's own editor is used when there is a label with one, and is only created on
		// the composite here. Otherwise the default text editor is made.
		if (this.webFlowLabel != null && (cellEditor = this.webFlowLabel.getCellEditor()) != null) {
			cellEditor.create(composite);
		} else {
			cellEditor = super.createCellEditorOn(composite);
		}

		return cellEditor;
	}

	@Override
	protected void initCellEditor() {
		if (getCellEditor() instanceof TextRegionCellEditor) {
			TextRegionCellEditor textRegionCellEditor = (TextRegionCellEditor)getCellEditor();
			// The format is set before super.initCellEditor, so the editor's region parser exists
			// before the superclass initialization runs.
			textRegionCellEditor.setFormat(webFlowLabel.getEditorPattern());
		}

		super.initCellEditor();
	}

	protected TextRegionCellEditor getTextRegionCellEditor() {
		if (getCellEditor() instanceof TextRegionCellEditor) {
			return (TextRegionCellEditor)getCellEditor();
		} else {
			return null;
		}
	}
}
