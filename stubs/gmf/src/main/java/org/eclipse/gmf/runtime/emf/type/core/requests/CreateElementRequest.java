package org.eclipse.gmf.runtime.emf.type.core.requests;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

/**
 * Stand-in for GMF's CreateElementRequest: create an element of a type in a container; the
 * command puts the new element back into the request.
 */
public class CreateElementRequest extends AbstractEditCommandRequest {

	private final IElementType elementType;

	private EObject container;

	private EObject newElement;

	public CreateElementRequest(TransactionalEditingDomain editingDomain, EObject container, IElementType elementType) {
		super(editingDomain, "Create"); //$NON-NLS-1$
		this.container = container;
		this.elementType = elementType;
	}

	public IElementType getElementType() {
		return elementType;
	}

	public EObject getContainer() {
		return container;
	}

	public void setContainer(EObject container) {
		this.container = container;
	}

	/**
	 * @return the element created, once the command has run
	 */
	public EObject getNewElement() {
		return newElement;
	}

	public void setNewElement(EObject newElement) {
		this.newElement = newElement;
	}

	/**
	 * @return the container, or the element type while there is none
	 */
	public Object getEditHelperContext() {
		return container != null ? container : elementType;
	}
}
