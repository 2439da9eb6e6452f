package org.eclipse.gmf.runtime.diagram.ui.util;

import org.eclipse.emf.transaction.Transaction;
import org.eclipse.emf.transaction.impl.InternalTransactionalEditingDomain;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;

/**
 * Stand-in for GMF's EditPartUtil: facts about edit parts and the transactions of their editing
 * domain.
 */
public class EditPartUtil {

	/**
	 * @param includeUnprotected whether an unprotected transaction counts
	 * @param otherThread whether a transaction of another thread counts
	 * @return whether a write transaction is active in the part's editing domain
	 */
	public static boolean isWriteTransactionInProgress(IGraphicalEditPart editPart, boolean includeUnprotected,
			boolean otherThread) {
		Object domain = editPart.getEditingDomain();
		Transaction tx = domain instanceof InternalTransactionalEditingDomain ? ((InternalTransactionalEditingDomain) domain)
				.getActiveTransaction() : null;
		return tx != null && !tx.isReadOnly()
				&& (includeUnprotected || !Boolean.TRUE.equals(tx.getOptions().get(Transaction.OPTION_UNPROTECTED)))
				&& (otherThread || tx.getOwner() == Thread.currentThread());
	}
}
