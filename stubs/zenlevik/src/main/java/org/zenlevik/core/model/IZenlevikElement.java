package org.zenlevik.core.model;

import org.eclipse.emf.ecore.EObject;

/**
 * Stand-in for the maker's root interface of the service model elements.
 */
public interface IZenlevikElement extends EObject {
}
