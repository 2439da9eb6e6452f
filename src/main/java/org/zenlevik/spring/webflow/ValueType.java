package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EObject;

/**
 * The {@code <value>} of an attribute.
 */
public interface ValueType extends EObject {
}
