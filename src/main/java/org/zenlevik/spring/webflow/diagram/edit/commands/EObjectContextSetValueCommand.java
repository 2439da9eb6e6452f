/*
 * Sets a value either through the normal SetValueCommand path or directly into an EObjectContext.
 * The edited element is whatever the context resolves as its container at the moment it is asked.
 * When that is an object, the superclass sets the request's feature on it. When the container is
 * unresolved, the value captured from the request at construction goes to context.setValue
 * instead.
 */
package org.zenlevik.spring.webflow.diagram.edit.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.type.core.commands.SetValueCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.SetRequest;
import org.zenlevik.spring.webflow.diagram.util.EObjectContext;

/**
 * EObjectContextに値をセットする
 */
public class EObjectContextSetValueCommand extends SetValueCommand {
	/**
	 * The container is resolved from this context on each getElementToEdit call, not once at
	 * construction.
	 */
	private EObjectContext context;
	private Object value;

	/**
	 * コンストラクタ
	 * @param request 対象リクエスト
	 * @param context EObjectContext
	 */
	public EObjectContextSetValueCommand(SetRequest request, EObjectContext context) {
		super(request);
		this.context = context;
		this.value = request.getValue();
	}

	/* (非 Javadoc)
	 * @see org.eclipse.gmf.runtime.emf.type.core.commands.SetValueCommand#doExecuteWithResult(org.eclipse.core.runtime.IProgressMonitor, org.eclipse.core.runtime.IAdaptable)
	 */
	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		EObject oldValue = getElementToEdit();
		// A resolved container means the element already exists, so the standard set on it
		// applies.
		if (oldValue != null) {
			return super.doExecuteWithResult(monitor, info);
		}
		// 旧ElementがなければContextにセットする
		context.setValue(getValue());
		return CommandResult.newOKCommandResult();
	}

	/* (非 Javadoc)
	 * @see org.eclipse.gmf.runtime.emf.type.core.commands.EditElementCommand#getElementToEdit()
	 */
	protected EObject getElementToEdit() {
		return context.getResolvedContainer();
	}

	/* (非 Javadoc)
	 * @see org.eclipse.gmf.runtime.emf.type.core.commands.EditElementCommand#canExecute()
	 */
	public boolean canExecute() {
		// Always executable, even with an unresolved container, because the fallback path needs no
		// element to edit.
		return true;
	}

	/**
	 * 設定値を取得する
	 * @return 設定値
	 */
	protected Object getValue() {
		return value;
	}
}
