package org.eclipse.gmf.runtime.emf.type.core.edithelper;

import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

/**
 * Stand-in for GMF's AbstractEditHelperAdvice: advice that adds no command.
 */
public class AbstractEditHelperAdvice implements IEditHelperAdvice {

	/**
	 * Always null here; GMF instead dispatches to per-request hooks such as
	 * getBeforeCreateCommand.
	 */
	public ICommand getBeforeEditCommand(IEditCommandRequest request) {
		return null;
	}

	public ICommand getAfterEditCommand(IEditCommandRequest request) {
		return null;
	}
}
