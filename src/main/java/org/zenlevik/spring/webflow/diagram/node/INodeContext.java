/*
 * Mutable holder for node operations: the containing object, the node's model object and its
 * WebFlowNode.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.eclipse.emf.ecore.EObject;

public interface INodeContext {
	
	public EObject getContainer();
	
	public void setContainer(EObject container);

	public EObject getModel();
	
	public void setModel(EObject model);
	
	public WebFlowNode getWebFlowNode();
	
	public void setWebFlowNode(WebFlowNode webFlowNode);
	
}
