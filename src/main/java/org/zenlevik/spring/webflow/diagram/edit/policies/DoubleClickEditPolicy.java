/*
 * Double-click switches a view-mode-aware host into "detail" mode directly and returns no command,
 * so the command stack gets nothing.
 */
package org.zenlevik.spring.webflow.diagram.edit.policies;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.OpenEditPolicy;
import org.zenlevik.spring.webflow.diagram.edit.parts.IViewModeAwareEditPart;

public class DoubleClickEditPolicy extends OpenEditPolicy {

	
	protected Command getOpenCommand(Request request) {
		if(getHost() instanceof IViewModeAwareEditPart) {
			((IViewModeAwareEditPart)getHost()).setViewMode("detail");
		}
		return null;
	}

}
