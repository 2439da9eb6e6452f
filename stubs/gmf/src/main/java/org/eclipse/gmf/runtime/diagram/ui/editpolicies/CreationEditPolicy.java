package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import java.util.Iterator;

import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.commands.UnexecutableCommand;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.commands.CreateCommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateUnspecifiedTypeRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewAndElementRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.EditCommandRequestWrapper;
import org.eclipse.gmf.runtime.emf.commands.core.command.CompositeTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;

/**
 * Stand-in for GMF's CreationEditPolicy: creates views, or elements with their views, in the
 * host's view. For a new element the host's semantic policy makes the element in the host's
 * semantic element; the view follows in the same command. A request for one of several element
 * types is answered by the host for the first type it can create.
 */
public class CreationEditPolicy extends AbstractEditPolicy {

	public boolean understandsRequest(Request request) {
		return RequestConstants.REQ_CREATE.equals(request.getType())
				&& (request instanceof CreateViewRequest || request instanceof CreateUnspecifiedTypeRequest);
	}

	public Command getCommand(Request request) {
		if (request instanceof CreateUnspecifiedTypeRequest && understandsRequest(request)) {
			CreateUnspecifiedTypeRequest unspecified = (CreateUnspecifiedTypeRequest) request;
			for (Iterator it = unspecified.getElementTypes().iterator(); it.hasNext();) {
				Command command = getHost().getCommand(unspecified.getRequestForType((IElementType) it.next()));
				if (command != null && command.canExecute()) {
					return command;
				}
			}
			return null;
		}
		if (request instanceof CreateViewAndElementRequest && understandsRequest(request)) {
			return getCreateElementAndViewCommand((CreateViewAndElementRequest) request);
		}
		return understandsRequest(request) ? getCreateCommand((CreateViewRequest) request) : null;
	}

	protected Command getCreateElementAndViewCommand(CreateViewAndElementRequest request) {
		CreateElementRequest createRequest = (CreateElementRequest) request.getViewAndElementDescriptor()
				.getCreateElementRequestAdapter().getAdapter(CreateElementRequest.class);
		if (createRequest.getContainer() == null) {
			createRequest.setContainer(host().resolveSemanticElement());
		}
		Command semantic = getHost().getCommand(new EditCommandRequestWrapper(createRequest));
		if (semantic == null || !semantic.canExecute()) {
			return UnexecutableCommand.INSTANCE;
		}
		CompoundCommand command = new CompoundCommand();
		command.add(semantic);
		command.add(getCreateCommand(request));
		return command;
	}

	/**
	 * @return the command creating the request's views in the host's view
	 */
	protected Command getCreateCommand(CreateViewRequest request) {
		CompositeTransactionalCommand command = new CompositeTransactionalCommand(host().getEditingDomain(), null);
		for (Iterator it = request.getViewDescriptors().iterator(); it.hasNext();) {
			command.compose(new CreateCommand(host().getEditingDomain(), (CreateViewRequest.ViewDescriptor) it.next(),
					host().getNotationView()));
		}
		return new ICommandProxy(command);
	}

	private IGraphicalEditPart host() {
		return (IGraphicalEditPart) getHost();
	}
}
