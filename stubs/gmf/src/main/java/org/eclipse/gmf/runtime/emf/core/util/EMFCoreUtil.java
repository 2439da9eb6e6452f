package org.eclipse.gmf.runtime.emf.core.util;

import java.util.Collection;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Stand-in for GMF's EMFCoreUtil.
 */
public class EMFCoreUtil {

	private EMFCoreUtil() {
	}

	/**
	 * Creates an instance of the EClass with its package's factory and puts it into the
	 * containment reference of the container: added to a list, or set in a single-valued one.
	 */
	@SuppressWarnings("unchecked")
	public static EObject create(EObject container, EReference reference, EClass eClass) {
		EObject element = EcoreUtil.create(eClass);
		if (reference.isMany()) {
			((Collection<EObject>) container.eGet(reference)).add(element);
		} else {
			container.eSet(reference, element);
		}
		return element;
	}
}
