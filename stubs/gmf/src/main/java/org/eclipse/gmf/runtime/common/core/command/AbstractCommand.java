/*
 * Routes execute, undo and redo to the subclass's WithResult methods, keeps the last result, and
 * turns a null result into an OK status.
 */
package org.eclipse.gmf.runtime.common.core.command;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Stand-in for GMF's AbstractCommand: execute, undo and redo run the do...WithResult methods of
 * the subclass and keep their result.
 */
public abstract class AbstractCommand extends AbstractOperation implements ICommand {

	private CommandResult commandResult;

	/**
	 * A <code>null</code> label is allowed and shown as empty.
	 */
	public AbstractCommand(String label) {
		super(label == null ? "" : label); //$NON-NLS-1$
	}

	public CommandResult getCommandResult() {
		return commandResult;
	}

	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		return keep(doExecuteWithResult(monitor, info));
	}

	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		return keep(doUndoWithResult(monitor, info));
	}

	public IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		return keep(doRedoWithResult(monitor, info));
	}

	private IStatus keep(CommandResult result) {
		commandResult = result;
		return result == null ? Status.OK_STATUS : result.getStatus();
	}

	protected abstract CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException;

	protected abstract CommandResult doUndoWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException;

	protected abstract CommandResult doRedoWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException;
}
