/*
 * A default INodeSupport: canCreate always returns false and createNode always returns null.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.eclipse.emf.ecore.EObject;

public class WebFlowNodeSupport implements INodeSupport {

	@Override
	public boolean canCreate(INodeContext context) {
		return false;
	}

	@Override
	public EObject createNode(INodeContext context) {
		return null;
	}

}
