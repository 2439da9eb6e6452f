/*
 * Holds a flow document's top flow under the key "flow"; attachModelToResource sets it before
 * adding the root to a resource.
 */
package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.DocumentRoot;
import org.zenlevik.spring.webflow.FlowType;

/**
 * The implementation of {@link DocumentRoot}.
 */
public class DocumentRootImpl extends WebflowObjectImpl implements DocumentRoot {

	public FlowType getFlow() {
		return get("flow");
	}

	public void setFlow(FlowType value) {
		set("flow", value);
	}

}
