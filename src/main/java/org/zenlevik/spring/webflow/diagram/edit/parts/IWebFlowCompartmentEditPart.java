package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.zenlevik.spring.webflow.diagram.node.WebFlowCompartment;

/**
 * Compartment edit parts are node edit parts and also expose getWebFlowNode.
 */
public interface IWebFlowCompartmentEditPart extends IWebFlowNodeEditPart
{

    /**
     * Returns the compartment wrapped by this edit part.
     */
    WebFlowCompartment getWebFlowCompartment();
}
