/*
 * Gives the evaluate list of an OnExitType3 object, read through the inherited get by the feature
 * name evaluate, with an unchecked cast.
 */
package org.zenlevik.spring.webflow.impl;

import org.eclipse.emf.common.util.EList;

import org.zenlevik.spring.webflow.EvaluateType;
import org.zenlevik.spring.webflow.OnExitType3;

/**
 * The implementation of {@link OnExitType3}.
 */
public class OnExitType3Impl extends WebflowObjectImpl implements OnExitType3 {

	public EList<EvaluateType> getEvaluate() {
		return get("evaluate");
	}

}
