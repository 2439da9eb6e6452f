package org.zenlevik.spring.webflow;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The {@code <on-exit>} actions of a decision state.
 */
public interface OnExitType2 extends EObject {

	EList<EvaluateType> getEvaluate();

}
