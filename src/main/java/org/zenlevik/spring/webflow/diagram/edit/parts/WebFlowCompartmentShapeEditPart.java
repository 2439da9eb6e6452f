package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ShapeCompartmentEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.diagram.edit.policies.CompartmentCanonicalEditPolicy;
import org.zenlevik.spring.webflow.diagram.edit.policies.CompartmentItemSemanticEditPolicy;
import org.zenlevik.spring.webflow.diagram.image.ToolbarResizableShapeCompartmentFigure;
import org.zenlevik.spring.webflow.diagram.node.WebFlowCompartment;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;

/**
 * A compartment of a state holding shapes at their own places, under its title with a "+" button
 * per kind of child; the children follow the model.
 */
public class WebFlowCompartmentShapeEditPart extends ShapeCompartmentEditPart implements IWebFlowCompartmentEditPart {

	private final WebFlowCompartment webFlowCompartment;

	public WebFlowCompartmentShapeEditPart(View view, WebFlowCompartment webFlowCompartment) {
		super(view);
		this.webFlowCompartment = webFlowCompartment;
	}

	/**
	 * The compartment's text is black, whatever the colour of the shape around it.
	 */
	protected IFigure createFigure() {
		IFigure figure = new ToolbarResizableShapeCompartmentFigure(this, webFlowCompartment, getMapMode());
		figure.setForegroundColor(ColorConstants.black);
		return figure;
	}

	public String getCompartmentName() {
		return webFlowCompartment.getTitle();
	}

	protected void createDefaultEditPolicies() {
		super.createDefaultEditPolicies();
		installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new CompartmentItemSemanticEditPolicy());
		installEditPolicy(EditPolicyRoles.CANONICAL_ROLE, new CompartmentCanonicalEditPolicy());
	}

	public WebFlowCompartment getWebFlowCompartment() {
		return webFlowCompartment;
	}

	public WebFlowNode getWebFlowNode() {
		return webFlowCompartment;
	}
}
