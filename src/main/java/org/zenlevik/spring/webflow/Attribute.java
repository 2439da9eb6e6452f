package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EObject;

/**
 * An {@code <attribute>} of an element.
 */
public interface Attribute extends EObject {
}
