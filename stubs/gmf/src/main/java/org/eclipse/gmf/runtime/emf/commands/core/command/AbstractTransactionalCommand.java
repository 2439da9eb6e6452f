package org.eclipse.gmf.runtime.emf.commands.core.command;

import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.AbstractEMFOperation;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;

/**
 * Stand-in for GMF's AbstractTransactionalCommand: EMF Workspace runs doExecuteWithResult in a
 * write transaction of the editing domain and undoes and redoes it from the recorded changes.
 * The command carries the {@link EditingDomainUndoContext} of its domain.
 */
public abstract class AbstractTransactionalCommand extends AbstractEMFOperation implements ICommand {

	private CommandResult commandResult;

	/**
	 * A <code>null</code> label is allowed; the affected files are not used.
	 */
	public AbstractTransactionalCommand(TransactionalEditingDomain domain, String label, List affectedFiles) {
		super(domain, label == null ? "" : label); //$NON-NLS-1$
		if (domain != null) {
			addContext(new EditingDomainUndoContext(domain));
		}
	}

	protected abstract CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException;

	protected final IStatus doExecute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		commandResult = doExecuteWithResult(monitor, info);
		return commandResult == null ? Status.OK_STATUS : commandResult.getStatus();
	}

	public final CommandResult getCommandResult() {
		return commandResult;
	}

	/**
	 * Lets a subclass offer a result before the command has run.
	 */
	protected void setResult(CommandResult result) {
		commandResult = result;
	}
}
