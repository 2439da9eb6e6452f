package org.zenlevik.spring.webflow.diagram.edit.policies;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.diagram.core.edithelpers.CreateElementRequestAdapter;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.CreationEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewAndElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.IHintedType;
import org.zenlevik.spring.webflow.diagram.edit.parts.IWebFlowNodeEditPart;
import org.zenlevik.spring.webflow.diagram.node.WebFlowCompartment;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.node.WebFlowView;

/**
 * A custom {@link CreationEditPolicy} that allows dynamic content creation on the fly 
 * within a compartment.
 * 
 */
public class DynamicContainerCreationEditPolicy extends CreationEditPolicy {
	
	/**
	 * Requests this policy does not understand yield null. Hinted create requests for a
	 * non-compartment view are handed to the matching child edit part instead of this host.
	 */
	public Command getCommand(Request request) {
				
		if(understandsRequest(request)) {

			// if a view element create request - attempt to retrieve the 
			// correct view for the request type 
			if(request instanceof CreateViewAndElementRequest) {
			
				// receive the instigating request 
				CreateElementRequestAdapter adapter = 
					((CreateViewAndElementRequest)request).getViewAndElementDescriptor().
						getCreateElementRequestAdapter();
				
				IElementType type = (IElementType)adapter.getAdapter(IElementType.class);
				if(type instanceof IHintedType) {
															
					// retrieve the canvas view for the request type 
					WebFlowView canvasView = getCanvasNode().getDescendantView(
							((IHintedType)type).getSemanticHint());
					
					// found an intended view with the node
					if(canvasView != null) { 
						// if the found view is *not* a compartment, we presume the view is 
						// conventional and thus defer the find to the standard parse. This
						// is needed as the canvas view does not necessarily have a handle / effective
						// representation within the canvas edit-part hierarchy. 
						if(!(canvasView instanceof WebFlowCompartment)) {
							
							// locate the (likely) immediate child of this part based upon the found view
							EditPart compartmentEditPart = 
								((GraphicalEditPart)getHost()).getChildBySemanticHint(canvasView.getViewParent().getId());
							
							// When no child with that hint exists, no command is returned; there
							// is no fallback to this host.
							return compartmentEditPart == null ? 
									null : compartmentEditPart.getCommand(request);
						} 
					}
				}
			}
									
			// Compartment views, unhinted types, unknown hints and other request kinds use the
			// standard creation handling on this host.
			return super.getCommand(request);
		} 
		
		return null;
	}
	
	/**
	 * Retrieves the related WebFlowNode.
	 * 
	 * @return WebFlowNode
	 */
	protected WebFlowNode getCanvasNode() {
		// Hosts that are not IWebFlowNodeEditPart have no node and get null.
		if(getHost() instanceof IWebFlowNodeEditPart) {
			return ((IWebFlowNodeEditPart)getHost()).getWebFlowNode();
		}
		return null;
	}
}
