package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.ecore.EObject;

/**
 * Stand-in for GMF's notation Style: the base of the styles a view holds.
 */
public interface Style extends EObject {
}
