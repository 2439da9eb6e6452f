/*
 * Pairs a status with a return value; the cancelled and error factories always leave the value
 * null.
 */
package org.eclipse.gmf.runtime.common.core.command;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Stand-in for GMF's CommandResult: the status of a command run plus the value it returns.
 */
public final class CommandResult {

	private final IStatus status;

	private final Object returnValue;

	private CommandResult(IStatus status, Object returnValue) {
		this.status = status;
		this.returnValue = returnValue;
	}

	public static CommandResult newOKCommandResult() {
		return newOKCommandResult(null);
	}

	public static CommandResult newOKCommandResult(Object returnValue) {
		return new CommandResult(Status.OK_STATUS, returnValue);
	}

	public static CommandResult newCancelledCommandResult() {
		return new CommandResult(Status.CANCEL_STATUS, null);
	}

	public static CommandResult newErrorCommandResult(String message) {
		return new CommandResult(new Status(IStatus.ERROR, "org.zenlevik.stubs.gmf", message), null); //$NON-NLS-1$
	}

	public IStatus getStatus() {
		return status;
	}

	public Object getReturnValue() {
		return returnValue;
	}
}
