package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.ecore.EObject;

/**
 * Stand-in for GMF's notation LayoutConstraint: the base of a node's position and size.
 */
public interface LayoutConstraint extends EObject {
}
