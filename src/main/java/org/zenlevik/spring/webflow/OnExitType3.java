package org.zenlevik.spring.webflow;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The {@code <on-exit>} actions of an action state.
 */
public interface OnExitType3 extends EObject {

	EList<EvaluateType> getEvaluate();

}
