package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.CompositeCommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.commands.PromptForConnectionAndEndCommand;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateUnspecifiedTypeConnectionRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateUnspecifiedTypeRequest;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's ContainerNodeEditPolicy: a connection that ends on the container itself (the
 * diagram) prompts for the connection and a new element at its end; the chosen element is then
 * created where the connection was dropped, as a creation tool does, and the chosen connection
 * from the source to it, as the connection tool does between two parts. Connections neither start
 * on nor reconnect to it.
 */
public class ContainerNodeEditPolicy extends GraphicalNodeEditPolicy {

	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
		return null;
	}

	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		if (!(request instanceof CreateUnspecifiedTypeConnectionRequest) || request.getSourceEditPart() == getHost()) {
			return null;
		}
		final PromptForConnectionAndEndCommand prompt = getPromptForConnectionAndEndCommand(request);
		if (prompt == null) {
			return null;
		}
		// the tool's request changes while the prompt waits
		final EditPart source = request.getSourceEditPart();
		final Point location = request.getLocation().getCopy();
		final IGraphicalEditPart host = (IGraphicalEditPart) getHost();
		CompositeCommand command = new CompositeCommand(prompt.getLabel());
		command.add(prompt);
		command.add(new AbstractTransactionalCommand(host.getEditingDomain(), prompt.getLabel(), null) {

			protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) {
				List choice = (List) prompt.getCommandResult().getReturnValue();
				CreateUnspecifiedTypeRequest endRequest = new CreateUnspecifiedTypeRequest(Collections.singletonList(choice.get(1)),
						host.getDiagramPreferencesHint());
				endRequest.setLocation(location);
				Command create = host.getCommand(endRequest);
				if (create == null || !create.canExecute()) {
					return CommandResult.newCancelledCommandResult();
				}
				create.execute();
				// the new end's part is needed before the commit would make it
				host.refresh();
				EditPart end = (EditPart) host.getViewer().getEditPartRegistry().get(
						((IAdaptable) ((List) endRequest.getNewObject()).get(0)).getAdapter(View.class));
				CreateUnspecifiedTypeConnectionRequest connectionRequest = new CreateUnspecifiedTypeConnectionRequest(
						Collections.singletonList(choice.get(0)), false, host.getDiagramPreferencesHint());
				connectionRequest.setType(REQ_CONNECTION_END);
				connectionRequest.setSourceEditPart(source);
				connectionRequest.setTargetEditPart(end);
				end.getCommand(connectionRequest).execute();
				return CommandResult.newOKCommandResult();
			}
		});
		return new ICommandProxy(command);
	}

	protected PromptForConnectionAndEndCommand getPromptForConnectionAndEndCommand(CreateConnectionRequest request) {
		return new PromptForConnectionAndEndCommand(request, (IGraphicalEditPart) getHost());
	}

	protected Command getReconnectSourceCommand(ReconnectRequest request) {
		return null;
	}

	protected Command getReconnectTargetCommand(ReconnectRequest request) {
		return null;
	}
}
