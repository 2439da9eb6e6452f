package org.eclipse.gmf.runtime.emf.type.core.edithelper;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.CompositeCommand;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.common.core.command.OneTimeCommand;
import org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry;
import org.eclipse.gmf.runtime.emf.type.core.commands.CreateElementCommand;
import org.eclipse.gmf.runtime.emf.type.core.commands.DestroyElementCommand;
import org.eclipse.gmf.runtime.emf.type.core.commands.SetValueCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.GetEditContextRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.SetRequest;

/**
 * Stand-in for GMF's AbstractEditHelper: the command for a request is the advice's before
 * commands, then the helper's own ("instead") command, then the advice's after commands. The
 * advice is asked while the command is built.
 */
public abstract class AbstractEditHelper implements IEditHelper {

	/**
	 * @return the only command, a composite of several, or <code>null</code> if there is none
	 */
	public ICommand getEditCommand(IEditCommandRequest request) {
		IEditHelperAdvice[] advice = getEditHelperAdvice(request);
		List<ICommand> commands = new ArrayList<ICommand>();
		for (IEditHelperAdvice each : advice) {
			addCommand(commands, each.getBeforeEditCommand(request));
		}
		addCommand(commands, getInsteadCommand(request));
		for (IEditHelperAdvice each : advice) {
			addCommand(commands, each.getAfterEditCommand(request));
		}
		if (commands.size() < 2) {
			return commands.isEmpty() ? null : commands.get(0);
		}
		CompositeCommand composite = new CompositeCommand(request.getLabel());
		for (ICommand command : commands) {
			composite.add(command);
		}
		return composite;
	}

	private static void addCommand(List<ICommand> commands, ICommand command) {
		if (command != null) {
			commands.add(command);
		}
	}

	public boolean canEdit(IEditCommandRequest request) {
		ICommand command = getEditCommand(request);
		return command != null && command.canExecute();
	}

	/**
	 * @return the advice of the request's edit helper context, from the registry
	 */
	protected IEditHelperAdvice[] getEditHelperAdvice(IEditCommandRequest request) {
		return ElementTypeRegistry.getInstance().getEditHelperAdvice(request.getEditHelperContext());
	}

	/**
	 * The helper's own command for the request: create, create-relationship and destroy go to
	 * their methods below; a set request gets a SetValueCommand; an edit-context request a command
	 * returning the edit context; other requests none.
	 */
	protected ICommand getInsteadCommand(final IEditCommandRequest request) {
		if (request instanceof CreateRelationshipRequest) {
			return getCreateRelationshipCommand((CreateRelationshipRequest) request);
		}
		if (request instanceof CreateElementRequest) {
			return getCreateCommand((CreateElementRequest) request);
		}
		if (request instanceof DestroyElementRequest) {
			return getDestroyElementCommand((DestroyElementRequest) request);
		}
		if (request instanceof SetRequest) {
			return new SetValueCommand((SetRequest) request);
		}
		if (request instanceof GetEditContextRequest) {
			return new OneTimeCommand(request.getLabel()) {
				protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) {
					return CommandResult.newOKCommandResult(((GetEditContextRequest) request).getEditContext());
				}
			};
		}
		return null;
	}

	protected ICommand getCreateCommand(CreateElementRequest request) {
		return new CreateElementCommand(request);
	}

	/**
	 * @return <code>null</code>: relationships have no default command
	 */
	protected ICommand getCreateRelationshipCommand(CreateRelationshipRequest request) {
		return null;
	}

	protected ICommand getDestroyElementCommand(DestroyElementRequest request) {
		return new DestroyElementCommand(request);
	}
}
