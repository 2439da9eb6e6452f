package org.zenlevik.spring.webflow.diagram.edit.policies;

import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gmf.runtime.diagram.ui.commands.PromptForConnectionAndEndCommand;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.ContainerNodeEditPolicy;
import org.zenlevik.spring.webflow.diagram.edit.commands.WebFlowPromptForConnectionAndEndCommand;

/**
 * A connection dropped on the empty diagram offers the connections and the new states that can
 * end it, as the web flow views define them.
 */
public class WebFlowContainerNodeEditPolicy extends ContainerNodeEditPolicy {

	protected PromptForConnectionAndEndCommand getPromptForConnectionAndEndCommand(CreateConnectionRequest request) {
		return new WebFlowPromptForConnectionAndEndCommand(request, (IGraphicalEditPart) getHost());
	}
}
