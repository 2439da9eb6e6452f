package org.eclipse.gmf.runtime.emf.type.core.commands;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

/**
 * Stand-in for GMF's EditElementCommand: a transactional command that edits one element for a
 * request, in the request's editing domain.
 */
public abstract class EditElementCommand extends AbstractTransactionalCommand {

	private final IEditCommandRequest request;

	private EObject elementToEdit;

	protected EditElementCommand(String label, EObject elementToEdit, IEditCommandRequest request) {
		super(request.getEditingDomain(), label, null);
		this.elementToEdit = elementToEdit;
		this.request = request;
	}

	public IEditCommandRequest getRequest() {
		return request;
	}

	protected EObject getElementToEdit() {
		return elementToEdit;
	}

	protected void setElementToEdit(EObject element) {
		this.elementToEdit = element;
	}

	/**
	 * @return the EClass of the element to edit, or <code>null</code> without element
	 */
	protected EClass getEClassToEdit() {
		EObject element = getElementToEdit();
		return element == null ? null : element.eClass();
	}

	/**
	 * Executable when there is an element to edit and an EClass to edit.
	 */
	public boolean canExecute() {
		return getElementToEdit() != null && getEClassToEdit() != null;
	}
}
