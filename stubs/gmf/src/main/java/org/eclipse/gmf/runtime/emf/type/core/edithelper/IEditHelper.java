package org.eclipse.gmf.runtime.emf.type.core.edithelper;

import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

/**
 * Stand-in for GMF's IEditHelper: builds the commands for the edit requests of an element type.
 */
public interface IEditHelper {

	/**
	 * @return the command, or <code>null</code> if there is nothing to do
	 */
	ICommand getEditCommand(IEditCommandRequest request);

	boolean canEdit(IEditCommandRequest request);
}
