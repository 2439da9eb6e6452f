package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.graph.DirectedGraph;
import org.eclipse.draw2d.graph.DirectedGraphLayout;
import org.eclipse.draw2d.graph.Edge;
import org.eclipse.draw2d.graph.Node;
import org.eclipse.emf.ecore.EObject;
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
 * ranks from top to bottom along the connections between them by draw2d's DirectedGraphLayout, at
 * their figures' sizes (the preferred size while a figure is not laid out yet), and the new places
 * are written into the nodes' bounds. A connection to a part inside a node counts as one to the
 * node; one that closes a cycle, found depth first from the nodes in the order of their elements
 * in the container's element, is left out, so the node of the first element heads the ranks.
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
				Map<Node, List<Node>> targets = new HashMap<Node, List<Node>>();
				// the nodes in the order of their elements in the host's element
				List<Object> children = new ArrayList<Object>(host.getChildren());
				final List<EObject> contents = host.resolveSemanticElement().eContents();
				Collections.sort(children, new Comparator<Object>() {

					public int compare(Object a, Object b) {
						return index(a) - index(b);
					}

					private int index(Object part) {
						int index = contents.indexOf(((IGraphicalEditPart) part).resolveSemanticElement());
						return index < 0 ? contents.size() : index;
					}
				});
				for (Object child : children) {
					GraphicalEditPart part = (GraphicalEditPart) child;
					if (part.getModel() instanceof org.eclipse.gmf.runtime.notation.Node
							&& ((org.eclipse.gmf.runtime.notation.Node) part.getModel()).getLayoutConstraint() instanceof Bounds) {
						IFigure figure = part.getFigure();
						Node node = new Node(part);
						node.setSize(figure.getSize().isEmpty() ? figure.getPreferredSize() : figure.getSize());
						graph.nodes.add(node);
						nodes.put(part, node);
						targets.put(node, new ArrayList<Node>());
					}
				}
				for (Object edge : host.getNotationView().getDiagram().getEdges()) {
					Object part = host.getViewer().getEditPartRegistry().get(edge);
					if (part instanceof ConnectionEditPart) {
						Node source = nodes.get(top(((ConnectionEditPart) part).getSource()));
						Node target = nodes.get(top(((ConnectionEditPart) part).getTarget()));
						if (source != null && target != null && source != target) {
							targets.get(source).add(target);
						}
					}
				}
				Set<Node> visited = new HashSet<Node>();
				for (Object node : graph.nodes) {
					follow((Node) node, targets, new HashSet<Node>(), visited, graph);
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
	 * Adds the connections from the node to the graph, depth first, but for those that lead back
	 * to a node on the path to it: without cycles, the ranks start at the first nodes.
	 */
	private static void follow(Node node, Map<Node, List<Node>> targets, Set<Node> path, Set<Node> visited,
			DirectedGraph graph) {
		if (!visited.add(node)) {
			return;
		}
		path.add(node);
		for (Node target : targets.get(node)) {
			if (!path.contains(target)) {
				graph.edges.add(new Edge(node, target));
				follow(target, targets, path, visited, graph);
			}
		}
		path.remove(node);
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
