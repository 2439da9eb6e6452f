package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EObject;

/**
 * A {@code <set>} action.
 */
public interface SetType extends EObject {

	String getName();

	String getType();

	String getValue();

}
