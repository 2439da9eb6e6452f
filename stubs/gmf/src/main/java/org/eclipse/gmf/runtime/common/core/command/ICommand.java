package org.eclipse.gmf.runtime.common.core.command;

import org.eclipse.core.commands.operations.IUndoableOperation;

/**
 * Stand-in for GMF's ICommand: an undoable operation that keeps the result of its last
 * execution, undo or redo.
 */
public interface ICommand extends IUndoableOperation {

	/**
	 * @return the result of the last execution, undo or redo, or <code>null</code> before that
	 */
	CommandResult getCommandResult();
}
