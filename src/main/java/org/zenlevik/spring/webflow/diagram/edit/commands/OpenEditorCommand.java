package org.zenlevik.spring.webflow.diagram.edit.commands;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.OneTimeCommand;
import org.eclipse.ui.PlatformUI;
import org.zenlevik.spring.webflow.diagram.action.OpenEditorAction;

/**
 * Opens a file in its default editor on the active workbench page. Opening an editor changes no
 * model, so the command cannot be undone.
 */
public class OpenEditorCommand extends OneTimeCommand {

	private IFile file;

	public OpenEditorCommand(String label, IFile file) {
		super(label);
		this.file = file;
	}

	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) {
		new OpenEditorAction(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), file).run();
		return CommandResult.newOKCommandResult();
	}
}
