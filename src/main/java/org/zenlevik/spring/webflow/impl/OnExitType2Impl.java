/*
 * Gives the evaluate list of an OnExitType2 object, read through the inherited get by the feature
 * name evaluate, with an unchecked cast.
 */
package org.zenlevik.spring.webflow.impl;

import org.eclipse.emf.common.util.EList;

import org.zenlevik.spring.webflow.EvaluateType;
import org.zenlevik.spring.webflow.OnExitType2;

/**
 * The implementation of {@link OnExitType2}.
 */
public class OnExitType2Impl extends WebflowObjectImpl implements OnExitType2 {

	public EList<EvaluateType> getEvaluate() {
		return get("evaluate");
	}

}
