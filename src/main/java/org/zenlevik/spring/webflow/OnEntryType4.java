package org.zenlevik.spring.webflow;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The {@code <on-entry>} actions of an action state.
 */
public interface OnEntryType4 extends EObject {

	EList<EvaluateType> getEvaluate();

}
