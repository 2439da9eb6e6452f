package org.eclipse.gmf.runtime.emf.commands.core.command;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Stand-in for GMF's EditingDomainUndoContext: the undo context shared by all transactional
 * commands of one editing domain; two contexts of the same domain are equal.
 */
public final class EditingDomainUndoContext implements IUndoContext {

	private final TransactionalEditingDomain domain;

	public EditingDomainUndoContext(TransactionalEditingDomain domain) {
		this.domain = domain;
	}

	public String getLabel() {
		return String.valueOf(domain.getID());
	}

	public boolean matches(IUndoContext context) {
		return equals(context);
	}

	public boolean equals(Object obj) {
		return obj instanceof EditingDomainUndoContext && ((EditingDomainUndoContext) obj).domain == domain;
	}

	public int hashCode() {
		return System.identityHashCode(domain);
	}
}
