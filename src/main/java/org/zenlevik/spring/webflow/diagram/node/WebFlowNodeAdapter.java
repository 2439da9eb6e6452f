/*
 * Adapts a WebFlowNode for the Eclipse IAdaptable mechanism. A request for WebFlowNode or any
 * subclass of it, such as WebFlowLabel, returns the wrapped node as is. Other requests go to the
 * optional delegate, or yield null when there is none.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.eclipse.core.runtime.IAdaptable;

public class WebFlowNodeAdapter implements IAdaptable {

    private WebFlowNode webFlowNode;
    private IAdaptable other;

    public WebFlowNodeAdapter(WebFlowNode webFlowNode) {
        this(webFlowNode, null);
    }

    public WebFlowNodeAdapter(WebFlowNode webFlowNode, IAdaptable other) {
        this.webFlowNode = webFlowNode;
        this.other = other;
    }

    public Object getAdapter(Class adapter) {
        if (WebFlowNode.class.isAssignableFrom(adapter)) {
            return this.webFlowNode;
        } else if (other != null) {
            return other.getAdapter(adapter);
        } else {
            return null;
        }
    }
}
