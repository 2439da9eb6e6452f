package org.eclipse.gmf.runtime.emf.commands.core.command;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.CompositeEMFOperation;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;

/**
 * Stand-in for GMF's CompositeTransactionalCommand: operations run in order inside one
 * transaction of the editing domain. Its result holds the children's return values: none gives
 * <code>null</code>, one gives that value, more give a list.
 */
public class CompositeTransactionalCommand extends CompositeEMFOperation implements ICommand {

	/**
	 * A <code>null</code> label is allowed.
	 */
	public CompositeTransactionalCommand(TransactionalEditingDomain domain, String label) {
		super(domain, label == null ? "" : label); //$NON-NLS-1$
		addContext(new EditingDomainUndoContext(domain));
	}

	/**
	 * Appends the operation, if any, and returns this composite.
	 */
	public ICommand compose(IUndoableOperation operation) {
		if (operation != null) {
			add(operation);
		}
		return this;
	}

	public CommandResult getCommandResult() {
		List<Object> values = new ArrayList<Object>();
		for (Iterator it = iterator(); it.hasNext();) {
			Object child = it.next();
			CommandResult result = child instanceof ICommand ? ((ICommand) child).getCommandResult() : null;
			if (result != null && result.getReturnValue() != null) {
				values.add(result.getReturnValue());
			}
		}
		return CommandResult.newOKCommandResult(values.isEmpty() ? null : values.size() == 1 ? values.get(0) : values);
	}
}
