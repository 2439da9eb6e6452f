package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.zenlevik.spring.webflow.diagram.node.WebFlowDiagram;

/**
 * Implemented by edit parts that wrap a WebFlowDiagram component.
 */
public interface IWebFlowDiagramEditPart
{

    /**
     * Returns the diagram component wrapped by this edit part.
     */
    WebFlowDiagram getWebFlowDiagram();
}
