/*
 * Contract for node kinds: whether a node can be created in a given context, and its creation.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.eclipse.emf.ecore.EObject;

public interface INodeSupport {
	
	public boolean canCreate(INodeContext context);
	
	public EObject createNode(INodeContext context);
	
}
