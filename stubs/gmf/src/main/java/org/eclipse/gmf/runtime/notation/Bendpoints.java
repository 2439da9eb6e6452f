package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.ecore.EObject;

/**
 * Stand-in for GMF's notation Bendpoints: the base of an edge's bendpoints.
 */
public interface Bendpoints extends EObject {
}
