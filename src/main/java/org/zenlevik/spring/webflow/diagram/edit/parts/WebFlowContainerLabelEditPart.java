package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gmf.runtime.common.ui.services.parser.IParser;
import org.eclipse.gmf.runtime.diagram.ui.editparts.CompartmentEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ITextAwareEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.LabelDirectEditPolicy;
import org.eclipse.gmf.runtime.draw2d.ui.figures.WrappingLabel;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.zenlevik.spring.webflow.diagram.node.WebFlowLabel;

/**
 * The title of a container: it has no figure of its own but shows its text in the label its
 * container built ({@link #setLabel(WrappingLabel)}), and edits it in place.
 */
public class WebFlowContainerLabelEditPart extends CompartmentEditPart implements ITextAwareEditPart,
		ILabelProviderEditPart {

	private final WebFlowLabelSupport support;

	public WebFlowContainerLabelEditPart(View view, WebFlowLabel webFlowLabel) {
		super(view);
		support = new WebFlowLabelSupport(this, webFlowLabel);
	}

	/**
	 * The figure is the container's label, given before the part is shown.
	 */
	protected IFigure createFigure() {
		return null;
	}

	public void setLabel(WrappingLabel label) {
		label.setForegroundColor(ColorConstants.black);
		setFigure(label);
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
		super.refreshVisuals();
		((WrappingLabel) getFigure()).setText(getLabelText());
	}

	protected void performDirectEditRequest(Request request) {
		support.performDirectEdit();
	}
}
