package org.eclipse.gmf.runtime.emf.type.core;

import org.eclipse.emf.ecore.EObject;

/**
 * Stand-in for GMF's EditHelperContext: an edit helper context given as an element or an element
 * type.
 */
public class EditHelperContext {

	private final EObject eObject;

	private final IElementType elementType;

	public EditHelperContext(EObject eObject, IElementType elementType) {
		this.eObject = eObject;
		this.elementType = elementType;
	}

	public EObject getEObject() {
		return eObject;
	}

	public IElementType getElementType() {
		return elementType;
	}
}
