package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.requests.EditCommandRequestWrapper;
import org.eclipse.gmf.runtime.diagram.ui.requests.RequestConstants;
import org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

/**
 * Stand-in for GMF's SemanticEditPolicy: answers the model edit requests that other policies send
 * to the host wrapped in an {@link EditCommandRequestWrapper}. By default the element type of the
 * request's edit helper context builds the command.
 */
public class SemanticEditPolicy extends AbstractEditPolicy {

	public boolean understandsRequest(Request request) {
		return RequestConstants.REQ_SEMANTIC_WRAPPER.equals(request.getType());
	}

	public Command getCommand(Request request) {
		return understandsRequest(request) ? getSemanticCommand(((EditCommandRequestWrapper) request).getEditCommandRequest()) : null;
	}

	protected Command getSemanticCommand(IEditCommandRequest request) {
		IElementType type = ElementTypeRegistry.getInstance().getElementType(request.getEditHelperContext());
		ICommand command = type == null ? null : type.getEditCommand(request);
		return command == null ? null : new ICommandProxy(command);
	}
}
