/*
 * Gives the evaluate list of an OnExitType1 object, read through the inherited get by the feature
 * name evaluate, with an unchecked cast.
 */
package org.zenlevik.spring.webflow.impl;

import org.eclipse.emf.common.util.EList;

import org.zenlevik.spring.webflow.EvaluateType;
import org.zenlevik.spring.webflow.OnExitType1;

/**
 * The implementation of {@link OnExitType1}.
 */
public class OnExitType1Impl extends WebflowObjectImpl implements OnExitType1 {

	public EList<EvaluateType> getEvaluate() {
		return get("evaluate");
	}

}
