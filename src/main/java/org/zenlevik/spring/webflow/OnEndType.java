package org.zenlevik.spring.webflow;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The {@code <on-end>} actions of a flow.
 */
public interface OnEndType extends EObject {

	EList<EvaluateType> getEvaluate();

}
