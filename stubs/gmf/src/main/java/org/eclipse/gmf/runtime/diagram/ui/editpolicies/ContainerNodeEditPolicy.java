package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.commands.PromptForConnectionAndEndCommand;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateUnspecifiedTypeConnectionRequest;

/**
 * Stand-in for GMF's ContainerNodeEditPolicy: a connection that ends on the container itself (the
 * diagram) prompts for the connection and a new element at its end; connections neither start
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
		PromptForConnectionAndEndCommand prompt = getPromptForConnectionAndEndCommand(request);
		return prompt == null ? null : new ICommandProxy(prompt);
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
