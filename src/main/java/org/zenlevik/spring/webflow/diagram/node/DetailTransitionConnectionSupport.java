/*
 * Accepts a connection only when the context model is a Transition whose onException value is
 * null; any other model, including null, is rejected.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.zenlevik.spring.webflow.Transition;

public class DetailTransitionConnectionSupport extends WebFlowConnectionSupport {

	public boolean checkConnection(IConnectionContext context) {
		boolean isValid = false;
		if (context.getModel() instanceof Transition) {
			Transition transition = (Transition) context.getModel();
			if (transition.getOnException() == null) {
				isValid = true;
			}
		}
		return isValid;
	}

}
