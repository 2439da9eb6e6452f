package org.eclipse.gmf.runtime.emf.type.core.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.requests.ConfigureRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;

/**
 * Stand-in for GMF's CreateElementCommand: creates an element of the request's type in a
 * containment reference of the request's container, stores it in the request, and has the type
 * configure it. The result's value is the new element.
 */
public class CreateElementCommand extends EditElementCommand {

	private EReference containmentFeature;

	public CreateElementCommand(CreateElementRequest request) {
		super(request.getLabel(), request.getContainer(), request);
	}

	protected IElementType getElementType() {
		return ((CreateElementRequest) getRequest()).getElementType();
	}

	/**
	 * @return the feature set, else the first containment reference of the EClass to edit that
	 *         can hold the new element's EClass, or <code>null</code>
	 */
	protected EReference getContainmentFeature() {
		if (containmentFeature == null && getEClassToEdit() != null && getElementType() != null && getElementType().getEClass() != null) {
			for (EReference reference : getEClassToEdit().getEAllContainments()) {
				if (reference.getEReferenceType().isSuperTypeOf(getElementType().getEClass())) {
					return reference;
				}
			}
		}
		return containmentFeature;
	}

	protected void setContainmentFeature(EReference containmentFeature) {
		this.containmentFeature = containmentFeature;
	}

	/**
	 * Executable when the type has an EClass that the containment feature can hold.
	 */
	public boolean canExecute() {
		EClass eClass = getElementType() == null ? null : getElementType().getEClass();
		EReference feature = getContainmentFeature();
		return super.canExecute() && eClass != null && feature != null && feature.getEReferenceType().isSuperTypeOf(eClass);
	}

	protected EObject doDefaultElementCreation() {
		return EMFCoreUtil.create(getElementToEdit(), getContainmentFeature(), getElementType().getEClass());
	}

	protected ConfigureRequest createConfigureRequest() {
		return new ConfigureRequest(getEditingDomain(), ((CreateElementRequest) getRequest()).getNewElement(), getElementType());
	}

	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		EObject newElement = doDefaultElementCreation();
		((CreateElementRequest) getRequest()).setNewElement(newElement);
		if (newElement != null) {
			ICommand configureCommand = getElementType().getEditCommand(createConfigureRequest());
			if (configureCommand != null && configureCommand.canExecute()) {
				configureCommand.execute(monitor, info);
			}
		}
		return CommandResult.newOKCommandResult(newElement);
	}
}
