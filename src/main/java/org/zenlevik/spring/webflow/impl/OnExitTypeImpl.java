/*
 * Gives the evaluate list of an OnExitType object, read through the inherited get by the feature
 * name evaluate, with an unchecked cast.
 */
package org.zenlevik.spring.webflow.impl;

import org.eclipse.emf.common.util.EList;

import org.zenlevik.spring.webflow.EvaluateType;
import org.zenlevik.spring.webflow.OnExitType;

/**
 * The implementation of {@link OnExitType}.
 */
public class OnExitTypeImpl extends WebflowObjectImpl implements OnExitType {

	public EList<EvaluateType> getEvaluate() {
		return get("evaluate");
	}

}
