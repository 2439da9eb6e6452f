package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EObject;

/**
 * The root of a flow document; it holds the {@code <flow>} element and the document's namespace
 * declarations.
 */
public interface DocumentRoot extends EObject {

	FlowType getFlow();

	void setFlow(FlowType value);

}
