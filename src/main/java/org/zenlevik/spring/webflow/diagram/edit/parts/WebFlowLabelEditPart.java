/*
 * Shows the text of a WebFlowLabel as a WrappingLabel and lets the user edit it in place. Each
 * ITextAwareEditPart method, and direct editing, goes to a WebFlowLabelSupport built from the
 * label. refreshVisuals copies that support's label text into the figure.
 */
package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gmf.runtime.common.ui.services.parser.IParser;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IBorderItemEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ITextAwareEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.LabelEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.LabelDirectEditPolicy;
import org.eclipse.gmf.runtime.draw2d.ui.figures.WrappingLabel;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.zenlevik.spring.webflow.diagram.node.WebFlowLabel;

/**
 * The label of a web flow label view, drawn under an image node; its text comes from the label's
 * parser and can be edited in place.
 */
public class WebFlowLabelEditPart extends LabelEditPart implements ITextAwareEditPart, IBorderItemEditPart,
		ILabelProviderEditPart {

	/**
	 * Provides the parser, edit text, completion processor and direct-edit handling for this part.
	 */
	private final WebFlowLabelSupport support;

	public WebFlowLabelEditPart(View view, WebFlowLabel webFlowLabel) {
		super(view);
		support = new WebFlowLabelSupport(this, webFlowLabel);
	}

	protected IFigure createFigure() {
		// refreshVisuals and getLabelFigure depend on the figure being this WrappingLabel, because
		// refreshVisuals casts it.
		return new WrappingLabel();
	}

	protected void createDefaultEditPolicies() {
		super.createDefaultEditPolicies();
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new LabelDirectEditPolicy());
	}

	public IParser getParser() {
		return support.getParser();
	}

	public String getEditText() {
		return support.getEditText();
	}

	public IContentAssistProcessor getCompletionProcessor() {
		return support.getCompletionProcessor();
	}

	public IFigure getLabelFigure() {
		return getFigure();
	}

	public String getLabelText() {
		return support.getLabelText();
	}

	protected void refreshVisuals() {
		// Runs after the superclass refresh, so the text always comes from the support's current
		// label text.
		super.refreshVisuals();
		((WrappingLabel) getFigure()).setText(getLabelText());
	}

	protected void performDirectEditRequest(Request request) {
		// Direct edit goes through the support rather than the default label handling, the same as
		// in the other label parts.
		support.performDirectEdit();
	}
}
