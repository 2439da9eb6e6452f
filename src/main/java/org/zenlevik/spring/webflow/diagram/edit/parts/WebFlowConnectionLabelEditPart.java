package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.eclipse.gef.EditPolicy;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.diagram.edit.policies.SpringwebflowTextSelectionEditPolicy;
import org.zenlevik.spring.webflow.diagram.node.WebFlowLabel;

/**
 * The label of an edge, in the middle of its line; it can be selected and edited in place.
 */
public class WebFlowConnectionLabelEditPart extends WebFlowLabelEditPart {

	public WebFlowConnectionLabelEditPart(View view, WebFlowLabel webFlowLabel) {
		super(view, webFlowLabel);
	}

	protected void createDefaultEditPolicies() {
		super.createDefaultEditPolicies();
		installEditPolicy(EditPolicy.PRIMARY_DRAG_ROLE, new SpringwebflowTextSelectionEditPolicy());
	}
}
