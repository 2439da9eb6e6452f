/*
 * Gives the evaluate list of an OnStartType object, read through the inherited get by the feature
 * name evaluate, with an unchecked cast.
 */
package org.zenlevik.spring.webflow.impl;

import org.eclipse.emf.common.util.EList;

import org.zenlevik.spring.webflow.EvaluateType;
import org.zenlevik.spring.webflow.OnStartType;

/**
 * The implementation of {@link OnStartType}.
 */
public class OnStartTypeImpl extends WebflowObjectImpl implements OnStartType {

	public EList<EvaluateType> getEvaluate() {
		return get("evaluate");
	}

}
