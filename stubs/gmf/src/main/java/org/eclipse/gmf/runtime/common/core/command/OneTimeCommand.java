package org.eclipse.gmf.runtime.common.core.command;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for GMF's OneTimeCommand: a command that is executed once and cannot be undone or
 * redone.
 */
public abstract class OneTimeCommand extends AbstractCommand {

	public OneTimeCommand(String label) {
		super(label);
	}

	public boolean canUndo() {
		return false;
	}

	public boolean canRedo() {
		return false;
	}

	protected final CommandResult doUndoWithResult(IProgressMonitor monitor, IAdaptable info) {
		throw new UnsupportedOperationException();
	}

	protected final CommandResult doRedoWithResult(IProgressMonitor monitor, IAdaptable info) {
		throw new UnsupportedOperationException();
	}
}
