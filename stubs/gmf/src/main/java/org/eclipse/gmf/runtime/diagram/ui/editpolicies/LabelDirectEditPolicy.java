package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ITextAwareEditPart;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;

/**
 * Stand-in for GMF's LabelDirectEditPolicy: applies text edited in place through the parser of
 * the host, a text-aware part.
 */
public class LabelDirectEditPolicy extends DirectEditPolicy {

	protected Command getDirectEditCommand(DirectEditRequest request) {
		ITextAwareEditPart host = (ITextAwareEditPart) getHost();
		Object text = request.getCellEditor().getValue();
		ICommand command = host.getParser() == null || host.resolveSemanticElement() == null ? null : host.getParser()
				.getParseCommand(new EObjectAdapter(host.resolveSemanticElement()), String.valueOf(text), 0);
		return command == null ? null : new ICommandProxy(command);
	}

	/**
	 * Empty in this stub, so the label keeps its old text while the user types; GMF's policy shows
	 * the current edit value in the label.
	 */
	protected void showCurrentEditValue(DirectEditRequest request) {
	}
}
