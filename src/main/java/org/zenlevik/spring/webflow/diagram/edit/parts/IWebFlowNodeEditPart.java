/*
 * Edit parts that wrap a WebFlowNode description expose it through this interface.
 */
package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;

public interface IWebFlowNodeEditPart
{

    WebFlowNode getWebFlowNode();
}
