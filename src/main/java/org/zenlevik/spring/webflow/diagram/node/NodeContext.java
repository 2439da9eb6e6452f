/*
 * INodeContext implementation that stores nothing: each getter returns null and each setter
 * discards its argument.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.eclipse.emf.ecore.EObject;

public class NodeContext implements INodeContext {

	public EObject getContainer() {
		return null;
	}

	public EObject getModel() {
		return null;
	}

	public WebFlowNode getWebFlowNode() {
		return null;
	}

	public void setContainer(EObject container) {
		
	}

	public void setModel(EObject model) {
		
	}

	public void setWebFlowNode(WebFlowNode webFlowNode) {
		
	}

}
