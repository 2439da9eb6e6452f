/*
 * Handles two custom requests on diagram parts: splitting a connection by putting a node into it,
 * and joining a node back out of a chain. A split deletes the connection's view and creates a node
 * view at the request location. It then creates two connection views, one from the old source to
 * the new node and one from the new node to the old target, all in one compound command. A join
 * deletes the view of a node that has exactly one incoming and one outgoing connection. It then
 * asks the neighbouring edit parts for a command that links them directly.
 */
package org.zenlevik.spring.webflow.diagram.edit.policies;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;
import org.eclipse.gmf.runtime.diagram.core.commands.DeleteCommand;
import org.eclipse.gmf.runtime.diagram.core.commands.SetConnectionEndsCommand;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.commands.CreateCommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.l10n.DiagramUIMessages;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateConnectionViewRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateConnectionViewRequest.ConnectionViewDescriptor;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest.ViewDescriptor;
import org.eclipse.gmf.runtime.emf.commands.core.command.CompositeTransactionalCommand;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowConnectionEditPart;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowContainerEditPart;
import org.zenlevik.spring.webflow.diagram.edit.requests.JoinConnectionRequest;
import org.zenlevik.spring.webflow.diagram.edit.requests.SplitConnectionRequest;
import org.zenlevik.spring.webflow.diagram.edit.requests.WebFlowRequestConstants;
import org.zenlevik.spring.webflow.diagram.node.CreationManager;
import org.zenlevik.spring.webflow.diagram.node.WebFlowEdge;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramEditorUtil;
import org.zenlevik.spring.webflow.diagram.types.WebFlowElementTypes;

public class SplitJoinConnectionEditPolicy extends AbstractEditPolicy {

	/**
	 * @see org.eclipse.gef.editpolicies.AbstractEditPolicy#getCommand(org.eclipse.gef.Request)
	 */
	@Override
	public Command getCommand(Request request) {
		// Acceptance goes by the request type string, but dispatch goes by the request class. A
		// request with a split or join type but another class falls through to the base class.
		if (understandsRequest(request)) {
		    if (request instanceof SplitConnectionRequest) {
		    	return getSplitConnectionCommand((SplitConnectionRequest)request);
		    }
		    else if (request instanceof JoinConnectionRequest){
		    	return getJoinConnectionCommand((JoinConnectionRequest)request);
            }
			
			return super.getCommand(request);
		}
		
		// Requests of types this policy does not understand get no command.
		return null;
	}
	
	/**
	 * The connection's semantic element is reused as the element of the new node view and of both
	 * new connections. The node's view type comes from the id of the edge's edge node.
	 */
	public Command getSplitConnectionCommand(SplitConnectionRequest request) {
		WebFlowConnectionEditPart webFlowConnectionEditPart = request.getConnectionEditPart();
		
		DiagramEditPart diagramEditPart = WebFlowDiagramEditorUtil.getDiagramEditPart(webFlowConnectionEditPart);
		
		WebFlowEdge webFlowEdge = webFlowConnectionEditPart.getWebFlowEdge();
		IElementType elementType = WebFlowElementTypes.getElementType(webFlowEdge);
		
		EObject domainModel = webFlowConnectionEditPart.resolveSemanticElement();
		
		View originalConnectionView = webFlowConnectionEditPart.getNotationView();
		// Only the connection's notation view is deleted; its semantic element lives on under the
		// new node and connections.
		Command deleteOriginalConnectionCommand = new ICommandProxy(new DeleteCommand(originalConnectionView));
		
		CompoundCommand nodeAndConnectionComand = new CompoundCommand();
		
		EditPart sourceEditPart = webFlowConnectionEditPart.getSource();
		EditPart targetEditPart = webFlowConnectionEditPart.getTarget();
		
		// View descriptor for the node inserted into the connection.
		IAdaptable elementDescriptor = new EObjectAdapter(domainModel);
		ViewDescriptor nodeViewDescriptor = new ViewDescriptor(
				elementDescriptor, Node.class, webFlowEdge.getEdgeNode().getId(), new PreferencesHint("org.zenlevik.spring.webflow.diagram"));
		CreateViewRequest nodeCreateViewRequest = new CreateViewRequest(nodeViewDescriptor);
		// The new node is placed at the top-left corner of the request bounds.
		nodeCreateViewRequest.setLocation(request.getBounds().getTopLeft());
		Command createNodeCommand = diagramEditPart.getCommand(nodeCreateViewRequest);
		
		IAdaptable connectionElementDescriptor = new CreationManager.ConnectionCreateAdapter(domainModel, elementType);
		// The node descriptor acts as the end adaptable for both new connections. It can only
		// stand for a real view once createNodeCommand has run, which is why the connection
		// commands are added after it.
		IAdaptable incomingViewDescriptor = nodeViewDescriptor;
		IAdaptable outgoingViewDescriptor = targetEditPart;
		
		// Order in the compound command matters: delete the old view, create the node, then create
		// the two connections.
		nodeAndConnectionComand.add(deleteOriginalConnectionCommand);
		nodeAndConnectionComand.add(createNodeCommand);
		
		// Connection from the new node to the original target
		Command createConnectionCommand = getCreateCommand(
				connectionElementDescriptor, incomingViewDescriptor, outgoingViewDescriptor, diagramEditPart, 
				diagramEditPart.getDiagramPreferencesHint(),
				elementType.getId());
		
		nodeAndConnectionComand.add(createConnectionCommand);
		
		// Connection from the original source to the new node
		createConnectionCommand = getCreateCommand(
				connectionElementDescriptor, sourceEditPart, incomingViewDescriptor, diagramEditPart, 
				diagramEditPart.getDiagramPreferencesHint(),
				elementType.getId());
		
		// Example: a connection A→B split at a point gives a node N at that point and connections
		// N→B and A→N, with the A→B view removed.
		nodeAndConnectionComand.add(createConnectionCommand);
		
		return nodeAndConnectionComand;
	}
	
	/**
	 * Returns null unless the host node has exactly one incoming and one outgoing connection. It
	 * also returns null if the outgoing edge's edge node has a different id from this node.
	 */
	public Command getJoinConnectionCommand(JoinConnectionRequest request) {
		WebFlowContainerEditPart webFlowContainerEditPart = request.getContainerEditPart();
		
		// The returned diagram edit part is not used here.
		WebFlowDiagramEditorUtil.getDiagramEditPart(webFlowContainerEditPart);

		WebFlowNode webFlowNode = webFlowContainerEditPart.getWebFlowNode();

		CompoundCommand connectionCommand = null;
		
		if (webFlowContainerEditPart.getSourceConnections().size() == 1 && webFlowContainerEditPart.getTargetConnections().size() == 1) {
		
			WebFlowConnectionEditPart outgoingWebFlowConnectionEditPart = (WebFlowConnectionEditPart)webFlowContainerEditPart.getSourceConnections().get(0);
			WebFlowConnectionEditPart incomingWebFlowConnectionEditPart = (WebFlowConnectionEditPart)webFlowContainerEditPart.getTargetConnections().get(0);

			// The new connection runs from the source of the incoming connection to the target of
			// the outgoing one. For example, A→N→B becomes A→B.
			EditPart incomingEditPart = incomingWebFlowConnectionEditPart.getSource();
			EditPart outgoingEditPart = outgoingWebFlowConnectionEditPart.getTarget();
			
			// The connection type for the join is taken from the outgoing connection's edge.
			WebFlowEdge webFlowEdge = outgoingWebFlowConnectionEditPart.getWebFlowEdge();
			
			// We must be joining on the correct edge (i.e. the one that matches this node!)
			if (webFlowEdge.getEdgeNode() == null || !webFlowEdge.getEdgeNode().getId().equals(webFlowNode.getId())) {
				return null;
			}
			
			IElementType elementType = WebFlowElementTypes.getElementType(webFlowEdge);
			
			EObject domainModel = webFlowContainerEditPart.resolveSemanticElement();
			
			// Despite its name, this is the container node's own view, so deleting it removes the
			// node from the diagram.
			View originalConnectionView = webFlowContainerEditPart.getNotationView();
			Command deleteOriginalConnectionCommand = new ICommandProxy(new DeleteCommand(originalConnectionView));
			
			connectionCommand = new CompoundCommand();
			connectionCommand.add(deleteOriginalConnectionCommand);
			
			// The node's semantic element becomes the element of the new direct connection.
			IAdaptable connectionElementDescriptor = new CreationManager.ConnectionCreateAdapter(domainModel, elementType);
			
			Command createConnectionCommand = createConnection(incomingEditPart, outgoingEditPart, connectionElementDescriptor);  
			
			connectionCommand.add(createConnectionCommand);
		}
		
		return connectionCommand;
	}
	
	/**
	 * Builds a connection view on the diagram, not bound to any edit part's policies, and then
	 * sets its ends. Negating transientTargetOrSource passes false as the descriptor's flag, so
	 * the view is not persisted.
	 */
	protected Command getCreateCommand(
    		IAdaptable elementDescriptor, 
    		IAdaptable sourceEditPart, 
    		IAdaptable targetEditPart,
    		DiagramEditPart diagramEditPart,
    		PreferencesHint preferencesHint,
    		String semanticHint) {

        Diagram diagram = diagramEditPart.getDiagramView().getDiagram();

        boolean transientTargetOrSource = true;

        CreateCommand createCommand = new CreateCommand(diagramEditPart.getEditingDomain(), 
        		new ConnectionViewDescriptor(elementDescriptor, semanticHint, !transientTargetOrSource, preferencesHint),
                diagram);
        
        // The command result is an adaptable for the connection view that is not yet created.
        // SetConnectionEndsCommand resolves it when it runs, after createCommand.
        IAdaptable connectionViewAdaptor = (IAdaptable) createCommand.getCommandResult().getReturnValue();
        
        TransactionalEditingDomain editingDomain = diagramEditPart.getEditingDomain();
        
        SetConnectionEndsCommand sceCommand
            = new SetConnectionEndsCommand(editingDomain, DiagramUIMessages.Commands_SetConnectionEndsCommand_Source);

        sceCommand.setEdgeAdaptor(connectionViewAdaptor);
        sceCommand.setNewSourceAdaptor(sourceEditPart);
        sceCommand.setNewTargetAdaptor(targetEditPart);

        // Both steps run in one transactional composite, create first and then set the ends, so
        // they are undone together.
        CompositeTransactionalCommand cc = new CompositeTransactionalCommand(diagramEditPart.getEditingDomain(), null);
        cc.compose(createCommand);
        cc.compose(sceCommand);
       
        return new ICommandProxy(cc);
	}
	
    /**
     * Drives the normal two-phase connection request. The START request goes to the source first
     * so its edit policies can prepare the request, and its returned command is ignored. Only the
     * target's END command is returned.
     */
    public Command createConnection(EditPart sourceEditPart, EditPart targetEditPart, IAdaptable semanticAdapter) {
        // A missing end gives no command.
        if (null == sourceEditPart || null == targetEditPart) {
            return null;
        }
        // The view is appended and not persisted. No semantic hint is given, so the type comes from
        // the adapter.
        ConnectionViewDescriptor descriptor = new ConnectionViewDescriptor(semanticAdapter, null, ViewUtil.APPEND, false,
            WebFlowDiagramEditorUtil.getDiagramEditPart(sourceEditPart).getDiagramPreferencesHint());
        CreateConnectionViewRequest ccr = new CreateConnectionViewRequest(descriptor);
        ccr.setType(REQ_CONNECTION_START);
        ccr.setSourceEditPart(sourceEditPart);
        sourceEditPart.getCommand(ccr);
        ccr.setTargetEditPart(targetEditPart);
        ccr.setType(REQ_CONNECTION_END);
        return targetEditPart.getCommand(ccr);
    }
    
	/**
	 * @see org.eclipse.gef.editpolicies.AbstractEditPolicy#understandsRequest(org.eclipse.gef.Request)
	 */
	@Override
	public boolean understandsRequest(Request request) {
		// Accepts the split and join types, plus anything the base class accepts.
		if (WebFlowRequestConstants.REQ_SPLIT_CONNECTION.equals(request.getType()) || WebFlowRequestConstants.REQ_JOIN_CONNECTION.equals(request.getType()) || super.understandsRequest(request))
			return true;
		
		return false;
	}
	
    /**
     * @see org.eclipse.gef.editpolicies.AbstractEditPolicy#getTargetEditPart(org.eclipse.gef.Request)
     */
    public EditPart getTargetEditPart(Request request) {
        // The host becomes the target only for requests this policy understands.
        return understandsRequest(request) ? getHost() : null;
    }
}
