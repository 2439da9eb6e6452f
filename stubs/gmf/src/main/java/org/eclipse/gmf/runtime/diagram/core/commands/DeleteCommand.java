package org.eclipse.gmf.runtime.diagram.core.commands;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's DeleteCommand: removes a notation view with its child
 * views and the edges attached to any of them. The semantic model is not
 * touched.
 */
public class DeleteCommand extends AbstractTransactionalCommand {

	private final View view;

	/**
	 * Works in the editing domain of the view.
	 */
	public DeleteCommand(View view) {
		this(TransactionUtil.getEditingDomain(view), view);
	}

	public DeleteCommand(TransactionalEditingDomain editingDomain, View view) {
		super(editingDomain, "Delete", null); //$NON-NLS-1$
		this.view = view;
	}

	public View getView() {
		return view;
	}

	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
			throws ExecutionException {
		List<Edge> edges = new ArrayList<Edge>();
		addEdges(view, edges);
		for (Iterator<?> it = view.eAllContents(); it.hasNext();) {
			Object child = it.next();
			if (child instanceof View) {
				addEdges((View) child, edges);
			}
		}
		for (Edge edge : edges) {
			remove(edge);
		}
		remove(view);
		return CommandResult.newOKCommandResult();
	}

	private static void addEdges(View view, List<Edge> edges) {
		edges.addAll(view.getSourceEdges());
		edges.addAll(view.getTargetEdges());
	}

	private static void remove(View view) {
		if (view instanceof Edge) {
			((Edge) view).setSource(null);
			((Edge) view).setTarget(null);
		}
		EcoreUtil.remove(view);
	}
}
