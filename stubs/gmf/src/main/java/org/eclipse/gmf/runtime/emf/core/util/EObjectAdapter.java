package org.eclipse.gmf.runtime.emf.core.util;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;

/**
 * Stand-in for GMF's EObjectAdapter: an IAdaptable that adapts to the EObject it wraps.
 */
public class EObjectAdapter implements IAdaptable {

	private final EObject element;

	public EObjectAdapter(EObject element) {
		this.element = element;
	}

	/**
	 * @return the wrapped EObject when it is an instance of the class, else <code>null</code>
	 */
	public Object getAdapter(Class adapter) {
		return adapter.isInstance(element) ? element : null;
	}
}
