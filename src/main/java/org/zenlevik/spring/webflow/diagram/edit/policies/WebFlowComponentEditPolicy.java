package org.zenlevik.spring.webflow.diagram.edit.policies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.ComponentEditPolicy;
import org.zenlevik.spring.webflow.diagram.edit.commands.DeleteViewCommand;

/**
 * Deletes a state node with its element; a node that shows no element of its own (such as the
 * flow's node) loses only its view, unless its web flow node is permanent.
 */
public class WebFlowComponentEditPolicy extends ComponentEditPolicy {

	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		IGraphicalEditPart host = (IGraphicalEditPart) getHost();
		if (host.getNotationView().isSetElement()) {
			return super.createDeleteCommand(deleteRequest);
		}
		return new ICommandProxy(new DeleteViewCommand(host.getEditingDomain(), host.getNotationView()));
	}
}
