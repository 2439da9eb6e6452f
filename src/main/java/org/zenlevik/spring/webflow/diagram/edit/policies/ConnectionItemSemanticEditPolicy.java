/*
 * Deletes connections by wrapping a WebFlowDestroyConnectionCommand built from the request and the
 * host edit part.
 */
package org.zenlevik.spring.webflow.diagram.edit.policies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.zenlevik.spring.webflow.diagram.edit.commands.WebFlowDestroyConnectionCommand;

public class ConnectionItemSemanticEditPolicy extends SpringwebflowBaseItemSemanticEditPolicy {

    @Override
    protected Command getDestroyElementCommand(DestroyElementRequest req) {
        return getGEFWrapper(new WebFlowDestroyConnectionCommand(req, getHost()));
    }

}
