package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gmf.runtime.diagram.core.commands.DeleteCommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.EditCommandRequestWrapper;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's ComponentEditPolicy: deleting a part destroys its semantic element through
 * the host's semantic policy; a view without an element of its own is deleted alone.
 */
public class ComponentEditPolicy extends org.eclipse.gef.editpolicies.ComponentEditPolicy {

	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		IGraphicalEditPart host = (IGraphicalEditPart) getHost();
		EObject element = host.resolveSemanticElement();
		Object container = host.getNotationView().eContainer();
		EObject parentElement = container instanceof View ? ((View) container).getElement() : null;
		if (element != null && element != parentElement) {
			Command semantic = getHost().getCommand(
					new EditCommandRequestWrapper(new DestroyElementRequest(host.getEditingDomain(), element, false)));
			if (semantic != null) {
				return semantic;
			}
		}
		return new ICommandProxy(new DeleteCommand(host.getEditingDomain(), host.getNotationView()));
	}
}
