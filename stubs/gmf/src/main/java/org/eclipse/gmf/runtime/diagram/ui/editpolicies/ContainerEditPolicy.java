package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.graph.DirectedGraph;
import org.eclipse.draw2d.graph.DirectedGraphLayout;
import org.eclipse.draw2d.graph.Edge;
import org.eclipse.draw2d.graph.Node;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.ArrangeRequest;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.notation.Bounds;

/**
 * Stand-in for GMF's ContainerEditPolicy: answers an arrange request with one undoable command
 * that does what the layout service's default layout does. The container's nodes are placed in
 * ranks from top to bottom along the connections between them (a connection to a part inside a
 * node counts as one to the node) by draw2d's DirectedGraphLayout, at their figures' sizes (the
 * preferred size while a figure is not laid out yet), and the new places are written into the
 * nodes' bounds.
 */
public class ContainerEditPolicy extends AbstractEditPolicy {

	public Command getCommand(Request request) {
		if (!(request instanceof ArrangeRequest)) {
			return null;
		}
		final IGraphicalEditPart host = (IGraphicalEditPart) getHost();
		return new ICommandProxy(new AbstractTransactionalCommand(host.getEditingDomain(), "Arrange All", null) { //$NON-NLS-1$

			protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) {
				DirectedGraph graph = new DirectedGraph();
				Map<EditPart, Node> nodes = new HashMap<EditPart, Node>();
				for (Object child : host.getChildren()) {
					GraphicalEditPart part = (GraphicalEditPart) child;
					if (part.getModel() instanceof org.eclipse.gmf.runtime.notation.Node
							&& ((org.eclipse.gmf.runtime.notation.Node) part.getModel()).getLayoutConstraint() instanceof Bounds) {
						IFigure figure = part.getFigure();
						Node node = new Node(part);
						node.setSize(figure.getSize().isEmpty() ? figure.getPreferredSize() : figure.getSize());
						graph.nodes.add(node);
						nodes.put(part, node);
					}
				}
				for (Object edge : host.getNotationView().getDiagram().getEdges()) {
					Object part = host.getViewer().getEditPartRegistry().get(edge);
					if (part instanceof ConnectionEditPart) {
						Node source = nodes.get(top(((ConnectionEditPart) part).getSource()));
						Node target = nodes.get(top(((ConnectionEditPart) part).getTarget()));
						if (source != null && target != null && source != target) {
							graph.edges.add(new Edge(source, target));
						}
					}
				}
				new DirectedGraphLayout().visit(graph);
				for (Node node : nodes.values()) {
					Bounds bounds = (Bounds) ((org.eclipse.gmf.runtime.notation.Node) ((EditPart) node.data).getModel()).getLayoutConstraint();
					bounds.setX(node.x);
					bounds.setY(node.y);
				}
				return CommandResult.newOKCommandResult();
			}
		});
	}

	/**
	 * @return the child of the host that is or holds the part, or null
	 */
	private EditPart top(EditPart part) {
		while (part != null && part.getParent() != getHost()) {
			part = part.getParent();
		}
		return part;
	}
}
