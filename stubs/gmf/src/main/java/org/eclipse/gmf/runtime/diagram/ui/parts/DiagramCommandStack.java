package org.eclipse.gmf.runtime.diagram.ui.parts;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IOperationHistoryListener;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.commands.operations.OperationHistoryEvent;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.AbstractEMFOperation;
import org.eclipse.emf.workspace.IWorkspaceCommandStack;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;

/**
 * Stand-in for GMF's DiagramCommandStack: the command stack of a diagram editor kept in the
 * workbench operation history under the undo context of the editing domain, the one the EMF
 * commands of its command stack carry too. Each command runs in
 * one transaction of the domain, so listeners hear of its changes together, and is undone and
 * redone from the changes it recorded; a GMF command cancelled as it runs, as by a dismissed
 * prompt, is not kept in the history. The stack is dirty while the history's last operation of
 * the domain is not the one last saved.
 */
public class DiagramCommandStack extends CommandStack {

	private final TransactionalEditingDomain domain;

	private final IUndoContext context;

	private IUndoableOperation saveLocation;

	private final IOperationHistoryListener historyListener = new IOperationHistoryListener() {

		public void historyNotification(OperationHistoryEvent event) {
			int type = event.getEventType();
			// an executed operation reaches the undo history only after it is reported done
			if ((type == OperationHistoryEvent.OPERATION_ADDED || type == OperationHistoryEvent.UNDONE
					|| type == OperationHistoryEvent.REDONE || type == OperationHistoryEvent.OPERATION_REMOVED)
					&& event.getOperation().hasContext(context)) {
				notifyListeners();
			}
		}
	};

	public DiagramCommandStack(TransactionalEditingDomain domain) {
		this.domain = domain;
		context = ((IWorkspaceCommandStack) domain.getCommandStack()).getDefaultUndoContext();
		history().addOperationHistoryListener(historyListener);
	}

	private static IOperationHistory history() {
		return OperationHistoryFactory.getOperationHistory();
	}

	public IUndoContext getUndoContext() {
		return context;
	}

	public void execute(final Command command) {
		if (command == null || !command.canExecute()) {
			return;
		}
		AbstractEMFOperation operation = new AbstractEMFOperation(domain, command.getLabel() == null ? "" : command.getLabel()) { //$NON-NLS-1$

			protected IStatus doExecute(IProgressMonitor monitor, IAdaptable info) {
				command.execute();
				CommandResult result = command instanceof ICommandProxy ? ((ICommandProxy) command).getICommand().getCommandResult() : null;
				return result != null && result.getStatus().getSeverity() == IStatus.CANCEL ? result.getStatus() : Status.OK_STATUS;
			}
		};
		operation.addContext(context);
		try {
			history().execute(operation, new NullProgressMonitor(), null);
		} catch (ExecutionException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean canUndo() {
		return history().canUndo(context);
	}

	public boolean canRedo() {
		return history().canRedo(context);
	}

	public void undo() {
		try {
			history().undo(context, new NullProgressMonitor(), null);
		} catch (ExecutionException e) {
			throw new IllegalStateException(e);
		}
	}

	public void redo() {
		try {
			history().redo(context, new NullProgressMonitor(), null);
		} catch (ExecutionException e) {
			throw new IllegalStateException(e);
		}
	}

	public Command getUndoCommand() {
		return label(history().getUndoOperation(context));
	}

	public Command getRedoCommand() {
		return label(history().getRedoOperation(context));
	}

	private static Command label(IUndoableOperation operation) {
		return operation == null ? null : new Command(operation.getLabel()) {
		};
	}

	public boolean isDirty() {
		return history().getUndoOperation(context) != saveLocation;
	}

	public void markSaveLocation() {
		saveLocation = history().getUndoOperation(context);
		notifyListeners();
	}

	public void flush() {
		history().dispose(context, true, true, true);
		saveLocation = null;
		notifyListeners();
	}

	public void dispose() {
		history().removeOperationHistoryListener(historyListener);
		flush();
	}

	/**
	 * @return the values the executed command's GMF commands returned, such as the adapters of
	 *         created views; collections are flattened
	 */
	public static Collection getReturnValues(Command command) {
		List<Object> values = new ArrayList<Object>();
		if (command instanceof CompoundCommand) {
			for (Object child : ((CompoundCommand) command).getCommands()) {
				values.addAll(getReturnValues((Command) child));
			}
		} else if (command instanceof ICommandProxy) {
			CommandResult result = ((ICommandProxy) command).getICommand().getCommandResult();
			Object value = result == null ? null : result.getReturnValue();
			if (value instanceof Collection) {
				values.addAll((Collection) value);
			} else if (value != null) {
				values.add(value);
			}
		}
		return values;
	}
}
