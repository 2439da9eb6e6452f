/*
 * Destroys a semantic element through GMF's DestroyElementCommand and passes the executability
 * check straight to the superclass.
 */
package org.zenlevik.spring.webflow.diagram.edit.commands;

import org.eclipse.gmf.runtime.emf.type.core.commands.DestroyElementCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;

/**
 * Nodeの削除
 */
public class DestroyNodeCommand extends DestroyElementCommand {
	/**
	 * コンストラクタ
	 * @param req 対象リクエスト
	 */
	public DestroyNodeCommand(DestroyElementRequest req) {
		super(req);
	}

	/* (非 Javadoc)
	 * @see org.eclipse.gmf.runtime.emf.type.core.commands.DestroyElementCommand#canExecute()
	 */
	public boolean canExecute() {
		return super.canExecute();
	}
}
