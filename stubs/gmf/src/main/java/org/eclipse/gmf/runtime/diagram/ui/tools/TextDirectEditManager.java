package org.eclipse.gmf.runtime.diagram.ui.tools;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ITextAwareEditPart;
import org.eclipse.gmf.runtime.gef.ui.internal.parts.TextCellEditorEx;
import org.eclipse.jface.contentassist.SubjectControlContentAssistant;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.contentassist.ContentAssistHandler;

/**
 * Stand-in for GMF's TextDirectEditManager: edits the text of a part in place, in a text cell
 * editor that starts with the part's edit text, with content assist from the part's completion
 * processor; committing sends a direct edit request to the part.
 */
public class TextDirectEditManager extends DirectEditManager {

	/**
	 * Edits over the part's figure.
	 */
	public TextDirectEditManager(final ITextAwareEditPart source) {
		this(source, null, new CellEditorLocator() {

			public void relocate(CellEditor cellEditor) {
				IFigure figure = source.getFigure();
				Rectangle bounds = figure.getBounds().getCopy();
				figure.translateToAbsolute(bounds);
				cellEditor.getControl().setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
			}
		});
	}

	public TextDirectEditManager(GraphicalEditPart source, Class editorType, CellEditorLocator locator) {
		super(source, editorType == null ? TextCellEditorEx.class : editorType, locator);
	}

	protected CellEditor createCellEditorOn(Composite composite) {
		return new TextCellEditorEx(composite, SWT.SINGLE);
	}

	protected void initCellEditor() {
		String text = getEditPart() instanceof ITextAwareEditPart ? ((ITextAwareEditPart) getEditPart()).getEditText() : null;
		getCellEditor().setValue(text == null ? "" : text); //$NON-NLS-1$
		if (getEditPart().getFigure().getFont() != null) {
			getCellEditor().getControl().setFont(getEditPart().getFigure().getFont());
		}
		IContentAssistProcessor processor = getEditPart() instanceof ITextAwareEditPart ? ((ITextAwareEditPart) getEditPart())
				.getCompletionProcessor() : null;
		if (processor != null && getCellEditor().getControl() instanceof Text) {
			// Ctrl+Space and the processor's activation characters show its proposals; the handler
			// goes with the text.
			SubjectControlContentAssistant assistant = new SubjectControlContentAssistant();
			assistant.setContentAssistProcessor(processor, IDocument.DEFAULT_CONTENT_TYPE);
			assistant.enableAutoActivation(true);
			ContentAssistHandler.createHandlerForText((Text) getCellEditor().getControl(), assistant);
			getCellEditor().getControl().addDisposeListener(new DisposeListener() {

				/**
				 * The text goes while the editor handles Return or Escape. JFace leaves its key
				 * listener on the text when it showed no proposals, so the later key listeners go too.
				 */
				public void widgetDisposed(DisposeEvent e) {
					for (Listener listener : e.widget.getListeners(SWT.KeyDown)) {
						e.widget.removeListener(SWT.KeyDown, listener);
					}
				}
			});
		}
	}
}
