/*
 * Creates elements inside a compartment: the request's element type id is looked up first in the
 * global view registry and then among the descendants of the host compartment. A WebFlowNode match
 * gets a NodeCreateCommand, and any other result is left to the superclass.
 */
package org.zenlevik.spring.webflow.diagram.edit.policies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.zenlevik.spring.webflow.diagram.edit.commands.NodeCreateCommand;
import org.zenlevik.spring.webflow.diagram.edit.parts.IWebFlowCompartmentEditPart;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.node.WebFlowView;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;

public class CompartmentItemSemanticEditPolicy extends SpringwebflowBaseItemSemanticEditPolicy {

    @Override
    protected Command getCreateCommand(CreateElementRequest request) {
        String id = request.getElementType().getId();
        WebFlowView canvasView = WebFlowViewManager.getInstance().getWebFlowView(id);

        if (canvasView == null) {
            // The host must be an IWebFlowCompartmentEditPart whenever the id is unknown to the
            // registry.
            IWebFlowCompartmentEditPart editPart = (IWebFlowCompartmentEditPart) getHost();
            WebFlowNode canvasNode = editPart.getWebFlowCompartment();
            canvasView = canvasNode.getDescendantView(id);
        }

        if (canvasView instanceof WebFlowNode) {
            WebFlowNode canvasNode = (WebFlowNode) canvasView;
            return getGEFWrapper(new NodeCreateCommand(request, canvasNode));
        }

        return super.getCreateCommand(request);
    }

}
