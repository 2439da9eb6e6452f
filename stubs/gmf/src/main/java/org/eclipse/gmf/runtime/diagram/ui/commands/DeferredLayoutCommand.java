package org.eclipse.gmf.runtime.diagram.ui.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's DeferredLayoutCommand: once new node views have their
 * edit parts, places them in rows, at their figures' preferred sizes, below
 * what the container already shows.
 */
public class DeferredLayoutCommand extends AbstractTransactionalCommand {

	private static final int GAP = 30;

	private static final int ROW_WIDTH = 1000;

	private final List viewAdapters;

	private final IGraphicalEditPart containerEP;

	/**
	 * @param viewAdapters adaptables that adapt to the new views
	 */
	public DeferredLayoutCommand(TransactionalEditingDomain editingDomain, List viewAdapters,
			IGraphicalEditPart containerEP) {
		super(editingDomain, "Deferred Layout", null); //$NON-NLS-1$
		this.viewAdapters = viewAdapters;
		this.containerEP = containerEP;
	}

	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
			throws ExecutionException {
		// GMF's DeferredLayoutCommand lays the new parts out by sending an arrange request through
		// the layout service. This stub instead places them itself in fixed rows.
		containerEP.refresh();
		Map registry = containerEP.getViewer().getEditPartRegistry();
		List<Node> nodes = new ArrayList<Node>();
		for (Object adapter : viewAdapters) {
			View view = ((IAdaptable) adapter).getAdapter(View.class);
			if (view instanceof Node && ((Node) view).getLayoutConstraint() instanceof Bounds
					&& registry.get(view) != null) {
				nodes.add((Node) view);
			}
		}
		int y = GAP;
		for (Object child : containerEP.getChildren()) {
			if (!nodes.contains(((GraphicalEditPart) child).getModel())) {
				y = Math.max(y, ((GraphicalEditPart) child).getFigure().getBounds().bottom() + GAP);
			}
		}
		int x = GAP;
		int rowHeight = 0;
		for (Node node : nodes) {
			Dimension size = ((GraphicalEditPart) registry.get(node)).getFigure().getPreferredSize();
			if (x > GAP && x + size.width > ROW_WIDTH) {
				x = GAP;
				y += rowHeight + GAP;
				rowHeight = 0;
			}
			Bounds bounds = (Bounds) node.getLayoutConstraint();
			bounds.setX(x);
			bounds.setY(y);
			x += size.width + GAP;
			rowHeight = Math.max(rowHeight, size.height);
		}
		return CommandResult.newOKCommandResult();
	}
}
