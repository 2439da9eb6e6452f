package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EObject;

/**
 * A {@code <binding>} of a binder.
 */
public interface BindingType extends EObject {
}
