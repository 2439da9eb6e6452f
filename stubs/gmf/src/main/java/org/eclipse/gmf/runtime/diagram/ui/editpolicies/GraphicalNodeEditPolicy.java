package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import java.util.Iterator;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;
import org.eclipse.gmf.runtime.diagram.core.commands.SetConnectionEndsCommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.CreateCommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.l10n.DiagramUIMessages;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateConnectionViewAndElementRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateConnectionViewRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateUnspecifiedTypeConnectionRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.EditCommandRequestWrapper;
import org.eclipse.gmf.runtime.emf.commands.core.command.CompositeTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.ReorientRelationshipRequest;

/**
 * Stand-in for GMF's GraphicalNodeEditPolicy: connections of a node. Starting and completing a
 * connection asks the semantic policy of the source, then of the target, for the relationship
 * (for a request of several types, the first type the node can take); the edge view is created
 * between the two views in the same command. Reconnecting an end reorients the relationship and
 * moves the edge's end.
 */
public class GraphicalNodeEditPolicy extends org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy {

	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
		return getConnectionCommand(request, false);
	}

	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		return getConnectionCommand(request, true);
	}

	private Command getConnectionCommand(CreateConnectionRequest request, boolean complete) {
		if (request instanceof CreateUnspecifiedTypeConnectionRequest) {
			CreateUnspecifiedTypeConnectionRequest unspecified = (CreateUnspecifiedTypeConnectionRequest) request;
			// The first element type whose command can run is used and the user is never asked;
			// GMF instead offers a menu of the fitting types when several apply on completion.
			for (Iterator it = unspecified.getElementTypes().iterator(); it.hasNext();) {
				Command command = getHost().getCommand(unspecified.getRequestForType((IElementType) it.next()));
				if (command != null && command.canExecute()) {
					return command;
				}
			}
			return null;
		}
		if (!(request instanceof CreateConnectionViewRequest)) {
			return null;
		}
		CreateConnectionViewRequest viewRequest = (CreateConnectionViewRequest) request;
		if (!(request instanceof CreateConnectionViewAndElementRequest)) {
			return complete ? getCreateViewCommand(viewRequest) : new ICommandProxy(new CreateCommand(domain(),
					viewRequest.getConnectionViewDescriptor(), host().getNotationView().getDiagram()));
		}
		CreateRelationshipRequest relationship = (CreateRelationshipRequest) ((CreateConnectionViewAndElementRequest) request)
				.getConnectionViewAndElementDescriptor().getCreateElementRequestAdapter().getAdapter(CreateRelationshipRequest.class);
		relationship.setSource(element(request.getSourceEditPart()));
		relationship.setTarget(complete ? host().resolveSemanticElement() : null);
		Command semantic = getHost().getCommand(new EditCommandRequestWrapper(relationship));
		// The start command here is only the semantic command with no target, and completion
		// builds the whole command again, whereas GMF completes the command it stored as the
		// request's start command.
		if (!complete || semantic == null || !semantic.canExecute()) {
			return semantic;
		}
		return semantic.chain(getCreateViewCommand(viewRequest));
	}

	/**
	 * @return the command creating the request's edge between its source and this host
	 */
	protected Command getCreateViewCommand(CreateConnectionViewRequest request) {
		CreateCommand create = new CreateCommand(domain(), request.getConnectionViewDescriptor(), host().getNotationView()
				.getDiagram());
		SetConnectionEndsCommand ends = new SetConnectionEndsCommand(domain(), DiagramUIMessages.Commands_SetConnectionEndsCommand_Source);
		ends.setEdgeAdaptor(request.getConnectionViewDescriptor());
		ends.setNewSourceAdaptor(request.getSourceEditPart());
		ends.setNewTargetAdaptor(getHost());
		CompositeTransactionalCommand command = new CompositeTransactionalCommand(domain(), null);
		command.compose(create);
		command.compose(ends);
		return new ICommandProxy(command);
	}

	protected Command getReconnectSourceCommand(ReconnectRequest request) {
		return getReconnectCommand(request, ReorientRelationshipRequest.REORIENT_SOURCE);
	}

	protected Command getReconnectTargetCommand(ReconnectRequest request) {
		return getReconnectCommand(request, ReorientRelationshipRequest.REORIENT_TARGET);
	}

	private Command getReconnectCommand(ReconnectRequest request, int direction) {
		IGraphicalEditPart connection = (IGraphicalEditPart) request.getConnectionEditPart();
		SetConnectionEndsCommand ends = new SetConnectionEndsCommand(domain(), DiagramUIMessages.Commands_SetConnectionEndsCommand_Source);
		ends.setEdgeAdaptor(connection);
		Command view;
		EditPart oldEnd;
		if (direction == ReorientRelationshipRequest.REORIENT_SOURCE) {
			ends.setNewSourceAdaptor(getHost());
			oldEnd = request.getConnectionEditPart().getSource();
		} else {
			ends.setNewTargetAdaptor(getHost());
			oldEnd = request.getConnectionEditPart().getTarget();
		}
		view = new ICommandProxy(ends);
		EObject relationship = connection.resolveSemanticElement();
		if (relationship == null) {
			return view;
		}
		Command semantic = getHost().getCommand(
				new EditCommandRequestWrapper(new ReorientRelationshipRequest(domain(), relationship, host()
						.resolveSemanticElement(), element(oldEnd), direction)));
		return semantic == null || !semantic.canExecute() ? null : semantic.chain(view);
	}

	private IGraphicalEditPart host() {
		return (IGraphicalEditPart) getHost();
	}

	private TransactionalEditingDomain domain() {
		return host().getEditingDomain();
	}

	private static EObject element(EditPart part) {
		return part instanceof IGraphicalEditPart ? ((IGraphicalEditPart) part).resolveSemanticElement() : null;
	}
}
