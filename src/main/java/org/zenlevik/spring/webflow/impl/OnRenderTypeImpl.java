/*
 * Gives the evaluate list of an OnRenderType object, read through the inherited get by the feature
 * name evaluate, with an unchecked cast.
 */
package org.zenlevik.spring.webflow.impl;

import org.eclipse.emf.common.util.EList;

import org.zenlevik.spring.webflow.EvaluateType;
import org.zenlevik.spring.webflow.OnRenderType;

/**
 * The implementation of {@link OnRenderType}.
 */
public class OnRenderTypeImpl extends WebflowObjectImpl implements OnRenderType {

	public EList<EvaluateType> getEvaluate() {
		return get("evaluate");
	}

}
