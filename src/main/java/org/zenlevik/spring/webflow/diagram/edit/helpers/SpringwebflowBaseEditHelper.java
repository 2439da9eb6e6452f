package org.zenlevik.spring.webflow.diagram.edit.helpers;

import org.eclipse.gmf.runtime.common.core.command.CompositeCommand;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.AbstractEditHelper;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.IEditHelperAdvice;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

/**
 * The base of the diagram's edit helpers: the command an item semantic edit
 * policy built for a request comes first, then the helper's own command; the
 * helper builds no create or destroy commands of its own.
 */
public class SpringwebflowBaseEditHelper extends AbstractEditHelper {

	/**
	 * The request parameter holding the item semantic edit policy's command.
	 */
	public static final String EDIT_POLICY_COMMAND = "edit policy command"; //$NON-NLS-1$

	/**
	 * The request parameter holding the element type whose advice applies.
	 */
	public static final String CONTEXT_ELEMENT_TYPE = "context element type"; //$NON-NLS-1$

	protected IEditHelperAdvice[] getEditHelperAdvice(IEditCommandRequest request) {
		if (request.getParameter(CONTEXT_ELEMENT_TYPE) instanceof IElementType) {
			return ElementTypeRegistry.getInstance().getEditHelperAdvice(request.getParameter(CONTEXT_ELEMENT_TYPE));
		}
		return super.getEditHelperAdvice(request);
	}

	protected ICommand getInsteadCommand(IEditCommandRequest request) {
		ICommand editPolicyCommand = (ICommand) request.getParameter(EDIT_POLICY_COMMAND);
		request.setParameter(EDIT_POLICY_COMMAND, null);
		ICommand editHelperCommand = super.getInsteadCommand(request);
		if (editPolicyCommand == null) {
			return editHelperCommand;
		}
		if (editHelperCommand == null) {
			return editPolicyCommand;
		}
		CompositeCommand command = new CompositeCommand(editPolicyCommand.getLabel());
		command.add(editPolicyCommand);
		command.add(editHelperCommand);
		return command;
	}

	protected ICommand getCreateCommand(CreateElementRequest request) {
		return null;
	}

	protected ICommand getCreateRelationshipCommand(CreateRelationshipRequest request) {
		return null;
	}

	protected ICommand getDestroyElementCommand(DestroyElementRequest request) {
		return null;
	}
}
