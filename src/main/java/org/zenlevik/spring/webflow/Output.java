/*
 * Read access to an output mapping's name, type and value.
 */
package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EObject;

/**
 * An {@code <output>} mapping.
 */
public interface Output extends EObject {

	String getName();

	String getType();

	String getValue();

}
