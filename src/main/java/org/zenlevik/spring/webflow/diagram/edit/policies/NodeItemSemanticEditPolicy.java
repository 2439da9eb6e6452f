package org.zenlevik.spring.webflow.diagram.edit.policies;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.IHintedType;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.ReorientRelationshipRequest;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.diagram.edit.commands.ConnectionCreateCommand;
import org.zenlevik.spring.webflow.diagram.edit.commands.ConnectionReorientCommand;
import org.zenlevik.spring.webflow.diagram.edit.commands.DestroyNodeCommand;
import org.zenlevik.spring.webflow.diagram.node.Connection;
import org.zenlevik.spring.webflow.diagram.node.WebFlowEdge;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;
import org.zenlevik.spring.webflow.diagram.types.WebFlowHintedMetamodelType;

/**
 * @generated
 */
public class NodeItemSemanticEditPolicy extends SpringwebflowBaseItemSemanticEditPolicy {

	/**
	 * @generated NOT
	 */
	protected Command getDestroyElementCommand(DestroyElementRequest req) {
		CompoundCommand cc = getDestroyEdgesCommand();
		addDestroyShortcutsCommand(cc);
		
		View view = (View)getHost().getModel();
		if (view.getEAnnotation("Shortcut") != null) { //$NON-NLS-1$
			req.setElementToDestroy(view);
		}

        cc.add(getGEFWrapper(new DestroyNodeCommand(req)));
		
		return cc.unwrap();
	}

	/**
	 * @generated NOT
	 */
	protected Command getCreateRelationshipCommand(CreateRelationshipRequest req) {
		Command command = req.getTarget() == null ? getStartCreateRelationshipCommand(req) : getCompleteCreateRelationshipCommand(req);

		if (command != null) {
			return command;
		}
		return super.getCreateRelationshipCommand(req);
	}

	/**
	 * @generated NOT
	 */
	protected Command getStartCreateRelationshipCommand(CreateRelationshipRequest request) {
		return getGEFWrapper(new ConnectionCreateCommand(request, request.getSource(), request.getTarget()));
	}

	/**
	 * @generated NOT
	 */
	protected Command getCompleteCreateRelationshipCommand(CreateRelationshipRequest request) {
		return getGEFWrapper(new ConnectionCreateCommand(request, request.getSource(), request.getTarget()));
	}
	
    public WebFlowNode getCanvasNode(EObject model) {
    	WebFlowViewManager manager = WebFlowViewManager.getInstance();
        return manager.getWebFlowNode(model);
    }


	/**
	 * @generated NOT
	 */
	protected Command getReorientRelationshipCommand(ReorientRelationshipRequest request) {
		return getGEFWrapper(new ConnectionReorientCommand(request));
	}

    /**
     * Locate the canvas edge for this notation edge. Uses the element type (hopefully it is hinted)
     * and uses this hint to retrieve the canvasEdge.
     */
    protected WebFlowEdge getCanvasEdge(IElementType elementType) {
    	WebFlowEdge canvasEdge = null;
    	
    	if (elementType != null) {
    		String id;
    		
	        if (elementType instanceof WebFlowHintedMetamodelType) {
	            id = ((WebFlowHintedMetamodelType) elementType).getSemanticHint();
	        }
	        else {
	        	id = elementType.getId();
	        }
	        
	        canvasEdge = WebFlowViewManager.getInstance().getWebFlowEdge(id);
    	}
    	
        return canvasEdge;
    }
    
    /**
     * Get the connection of this node whose edge id matches the semantic hint of the element type.
     * Returns null if there is no such connection.
     */
    protected Connection getOutgoingConnection(WebFlowNode canvasNode, IElementType elementType) {
    	Connection outgoingConnection = null;
    	
    	if (elementType instanceof IHintedType) {
    			IHintedType hintedType = (IHintedType)elementType;
    			String semanticHint = hintedType.getSemanticHint();
    			
                List<Connection> connections = canvasNode.getConnections();

                for (Connection connection : connections) {
                    if (connection.getEdgeId().equals(semanticHint)) {
                    	outgoingConnection = connection;
                    	break;
                    }
                }
    	}
    	
    	return outgoingConnection;
    }
}
