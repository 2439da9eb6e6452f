/*
 * Root edit part of a web-flow diagram: it installs the diagram-level semantic, canonical, layout,
 * connection and split/join policies. When the static arrange flag is set, activation lays out the
 * whole diagram once and clears the flag. Notifications are passed to the superclass, and a change
 * of the flow's start state also refreshes the decorators.
 */
package org.zenlevik.spring.webflow.diagram.edit.parts;

import java.util.Collections;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.diagram.ui.requests.ArrangeRequest;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.WebflowPackage;
import org.zenlevik.spring.webflow.diagram.decorate.WebFlowDecoratorProvider;
import org.zenlevik.spring.webflow.diagram.edit.policies.DiagramCanonicalEditPolicy;
import org.zenlevik.spring.webflow.diagram.edit.policies.DiagramItemSemanticEditPolicy;
import org.zenlevik.spring.webflow.diagram.edit.policies.SplitJoinConnectionEditPolicy;
import org.zenlevik.spring.webflow.diagram.edit.policies.UnknownLocationLayoutEditPolicy;
import org.zenlevik.spring.webflow.diagram.edit.policies.WebFlowContainerNodeEditPolicy;
import org.zenlevik.spring.webflow.diagram.node.WebFlowDiagram;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;

public class WebFlowDiagramEditPart extends DiagramEditPart implements IWebFlowDiagramEditPart {
	/**
	 * Identifier of the diagram model.
	 */
	public final static String MODEL_ID = "spring-webflow"; //$NON-NLS-1$

	/**
	 * One-shot request for an arrange-all on the next activation; any code can set it.
	 */
	public static boolean arrange = false;
	
	public WebFlowDiagramEditPart(View view) {
		super(view);
	}

	protected void createDefaultEditPolicies() {
		super.createDefaultEditPolicies();
		installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new DiagramItemSemanticEditPolicy());
		installEditPolicy(EditPolicyRoles.CANONICAL_ROLE, new DiagramCanonicalEditPolicy());
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new UnknownLocationLayoutEditPolicy());
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new WebFlowContainerNodeEditPolicy());
		installEditPolicy("SplitJoinConnectionEditPolicy", new SplitJoinConnectionEditPolicy());
	}
	
	public WebFlowDiagram getWebFlowDiagram() {
		// The diagram descriptor comes from the shared view manager, not from this part's view.
		return WebFlowViewManager.getInstance().getWebFlowDiagram();
	}
	
	@Override
	public void activate() {
	    super.activate();
	    if(arrange) {
	    	// Cleared before the command runs, so activating again does not arrange a second time.
	    	arrange = false;
	        ArrangeRequest arrangeRequest = new ArrangeRequest("arrangeAllAction");
	        // Arranging the diagram part itself covers all of its contents.
	        arrangeRequest.setPartsToArrange(Collections.singletonList(this));
	        Command arrangeCommand = getCommand(arrangeRequest);
	        executeCommand(arrangeCommand);
	    }
	}

	/**
	 * The start mark follows the flow's start state also when its change is undone or redone.
	 */
	protected void handleNotificationEvent(Notification notification) {
		super.handleNotificationEvent(notification);
		// Only the start-state feature triggers the refresh, and other notifications are handled
		// by the superclass alone.
		if (notification.getFeature() == WebflowPackage.Literals.FLOW_TYPE__START_STATE) {
			WebFlowDecoratorProvider.refreshDecorators(WebFlowDecoratorProvider.getDecoratorManager(this, false));
		}
	}
}
