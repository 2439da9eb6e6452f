/*
 * Deletes a diagram view unless the WebFlowNode registered for the view's type is marked
 * permanent. Views with no registered node fall through to DeleteCommand's usual check.
 */
package org.zenlevik.spring.webflow.diagram.edit.commands;

import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.diagram.core.commands.DeleteCommand;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;

/**
 * ModelElement以外のNodeも削除可能か判断する
 */
public class DeleteViewCommand extends DeleteCommand {
	/**
	 * コンストラクタ
	 * @param editingDomain 編集ドメイン
	 * @param view View
	 */
	public DeleteViewCommand(TransactionalEditingDomain editingDomain, View view) {
		super(editingDomain, view);
	}

	/* (非 Javadoc)
	 * @see org.eclipse.gmf.runtime.diagram.core.commands.DeleteCommand#canExecute()
	 */
	public boolean canExecute() {
		WebFlowViewManager viewManager = WebFlowViewManager.getInstance();
		WebFlowNode node = viewManager.getWebFlowNode(getView().getType());
		boolean canExecute = true;
		if (node != null) {
			// A permanent node refuses deletion outright; the superclass check is asked only when
			// the node is not permanent.
			canExecute = !node.isPermanent();
		}
		if (canExecute) {
			canExecute = super.canExecute();
		}
		return canExecute;
	}
}
