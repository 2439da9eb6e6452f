package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EObject;

/**
 * An {@code <input>} mapping.
 */
public interface Input extends EObject {

	String getName();

	String getType();

	String getValue();

}
