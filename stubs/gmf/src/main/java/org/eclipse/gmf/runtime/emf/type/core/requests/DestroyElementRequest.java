package org.eclipse.gmf.runtime.emf.type.core.requests;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Stand-in for GMF's DestroyElementRequest: destroy an element. Confirmation is not asked for.
 */
public class DestroyElementRequest extends AbstractEditCommandRequest {

	private EObject elementToDestroy;

	public DestroyElementRequest(TransactionalEditingDomain editingDomain, boolean confirmationRequired) {
		this(editingDomain, null, confirmationRequired);
	}

	/**
	 * The confirmationRequired argument is dropped here, whereas GMF keeps it for
	 * isConfirmationRequired.
	 */
	public DestroyElementRequest(TransactionalEditingDomain editingDomain, EObject elementToDestroy, boolean confirmationRequired) {
		super(editingDomain, "Delete"); //$NON-NLS-1$
		this.elementToDestroy = elementToDestroy;
	}

	public EObject getElementToDestroy() {
		return elementToDestroy;
	}

	public void setElementToDestroy(EObject elementToDestroy) {
		this.elementToDestroy = elementToDestroy;
	}

	public Object getEditHelperContext() {
		return elementToDestroy;
	}
}
