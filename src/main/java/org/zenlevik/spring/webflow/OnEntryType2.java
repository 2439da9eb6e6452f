package org.zenlevik.spring.webflow;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The {@code <on-entry>} actions of a view state.
 */
public interface OnEntryType2 extends EObject {

	EList<EvaluateType> getEvaluate();

}
