package org.eclipse.gmf.runtime.common.core.command;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * Stand-in for GMF's CompositeCommand: runs its operations in order and undoes them in reverse
 * order. It takes on the undo contexts of its operations. Its result holds the children's return
 * values: none gives <code>null</code>, one gives that value, more give a list. A child that is
 * cancelled stops the run and cancels the composite.
 */
public class CompositeCommand extends AbstractCommand {

	private final List<IUndoableOperation> children = new ArrayList<IUndoableOperation>();

	public CompositeCommand(String label) {
		super(label);
	}

	public void add(IUndoableOperation operation) {
		children.add(operation);
		for (IUndoContext context : operation.getContexts()) {
			addContext(context);
		}
	}

	public boolean isEmpty() {
		return children.isEmpty();
	}

	/**
	 * An empty composite cannot be executed.
	 */
	public boolean canExecute() {
		for (IUndoableOperation child : children) {
			if (!child.canExecute()) {
				return false;
			}
		}
		return !children.isEmpty();
	}

	public boolean canUndo() {
		for (IUndoableOperation child : children) {
			if (!child.canUndo()) {
				return false;
			}
		}
		return true;
	}

	public boolean canRedo() {
		for (IUndoableOperation child : children) {
			if (!child.canRedo()) {
				return false;
			}
		}
		return true;
	}

	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		for (IUndoableOperation child : children) {
			if (child.execute(monitor, info).getSeverity() == IStatus.CANCEL) {
				return CommandResult.newCancelledCommandResult();
			}
		}
		return collectResults();
	}

	protected CommandResult doUndoWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		for (int i = children.size() - 1; i >= 0; i--) {
			children.get(i).undo(monitor, info);
		}
		return collectResults();
	}

	protected CommandResult doRedoWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		for (IUndoableOperation child : children) {
			child.redo(monitor, info);
		}
		return collectResults();
	}

	private CommandResult collectResults() {
		List<Object> values = new ArrayList<Object>();
		for (IUndoableOperation child : children) {
			CommandResult result = child instanceof ICommand ? ((ICommand) child).getCommandResult() : null;
			if (result != null && result.getReturnValue() != null) {
				values.add(result.getReturnValue());
			}
		}
		return CommandResult.newOKCommandResult(values.isEmpty() ? null : values.size() == 1 ? values.get(0) : values);
	}
}
