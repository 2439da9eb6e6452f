package org.eclipse.gmf.runtime.diagram.ui.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.core.services.ViewService;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's CreateCommand: creates the view a descriptor describes in
 * a container view through the view service. Its result, from the start, is
 * the descriptor, which adapts to the view once the command has run.
 */
public class CreateCommand extends AbstractTransactionalCommand {

	private final CreateViewRequest.ViewDescriptor viewDescriptor;

	private final View containerView;

	public CreateCommand(TransactionalEditingDomain editingDomain, CreateViewRequest.ViewDescriptor viewDescriptor,
			View containerView) {
		super(editingDomain, "Create", null); //$NON-NLS-1$
		this.viewDescriptor = viewDescriptor;
		this.containerView = containerView;
		setResult(CommandResult.newOKCommandResult(viewDescriptor));
	}

	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
			throws ExecutionException {
		View view = ViewService.getInstance().createView(viewDescriptor.getViewKind(),
				viewDescriptor.getElementAdapter(), containerView, viewDescriptor.getSemanticHint(),
				viewDescriptor.getIndex(), viewDescriptor.isPersisted(), viewDescriptor.getPreferencesHint());
		if (view == null) {
			return CommandResult.newErrorCommandResult("No view provider for " + viewDescriptor.getSemanticHint()); //$NON-NLS-1$
		}
		viewDescriptor.setView(view);
		return CommandResult.newOKCommandResult(viewDescriptor);
	}
}
