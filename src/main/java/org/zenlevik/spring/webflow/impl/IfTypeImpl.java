/*
 * Reads an if element's test, then and else attributes by feature name, and sets its yes and no
 * targets through the inherited set; the test shows a null no target clears else.
 */
package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.IfType;
import org.zenlevik.spring.webflow.TargetStateType;

/**
 * The implementation of {@link IfType}.
 */
public class IfTypeImpl extends WebflowObjectImpl implements IfType {

	public String getTest() {
		return get("test");
	}

	public String getThen() {
		return get("then");
	}

	public String getElse() {
		return get("else");
	}

	public void setYesTargetState(TargetStateType value) {
		set("yesTargetState", value);
	}

	public void setNoTargetState(TargetStateType value) {
		set("noTargetState", value);
	}

}
