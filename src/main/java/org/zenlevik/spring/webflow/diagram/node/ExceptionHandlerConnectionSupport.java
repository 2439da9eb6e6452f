/*
 * Accepts a connection only when the context model is a Transition with a non-null onException
 * value, the exact counterpart of the detail transition check.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.zenlevik.spring.webflow.Transition;

public class ExceptionHandlerConnectionSupport extends WebFlowConnectionSupport {

	public boolean checkConnection(IConnectionContext context) {
		boolean isValid = false;
		if (context.getModel() instanceof Transition) {
			Transition transition = (Transition) context.getModel();
			if (transition.getOnException() != null) {
				isValid = true;
			}
		}
		return isValid;
	}

}
