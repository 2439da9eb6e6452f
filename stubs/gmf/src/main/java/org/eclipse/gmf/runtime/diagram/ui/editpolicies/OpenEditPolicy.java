package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;

/**
 * Stand-in for GMF's OpenEditPolicy: on a double-click (an open request) the host runs the command
 * its subclass makes.
 */
public abstract class OpenEditPolicy extends AbstractEditPolicy {

	public boolean understandsRequest(Request request) {
		return RequestConstants.REQ_OPEN.equals(request.getType());
	}

	public Command getCommand(Request request) {
		return understandsRequest(request) ? getOpenCommand(request) : null;
	}

	/**
	 * @return the command to run, or <code>null</code> when the policy acted itself
	 */
	protected abstract Command getOpenCommand(Request request);
}
