package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateConnectionViewRequest;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.notation.Edge;

/**
 * Stand-in for GMF's CanonicalConnectionEditPolicy: a canonical policy that also keeps the
 * diagram's edges in step with the relationships its subclass lists, each drawn between the
 * views of its source and target elements.
 */
public abstract class CanonicalConnectionEditPolicy extends CanonicalEditPolicy {

	protected void refreshSemantic() {
		refreshSemanticChildren();
		refreshSemanticConnections();
	}

	/**
	 * Deletes the included edges whose element is no longer listed and creates edges for the
	 * listed relationships without one.
	 * 
	 * @return the adapters of the edges created
	 */
	protected final List refreshSemanticConnections() {
		Collection relationships = new ArrayList(getSemanticConnectionsList());
		List<Edge> orphans = new ArrayList<Edge>();
		for (Object o : host().getNotationView().getDiagram().getEdges()) {
			Edge edge = (Edge) o;
			if (shouldIncludeConnection(edge, relationships) && !relationships.remove(edge.getElement())) {
				orphans.add(edge);
			}
		}
		deleteViews(orphans.iterator());
		List created = new ArrayList();
		for (Object relationship : relationships) {
			EditPart source = editPartOf(getSourceElement((EObject) relationship));
			EditPart target = editPartOf(getTargetElement((EObject) relationship));
			if (source == null || target == null) {
				continue;
			}
			CreateConnectionViewRequest request = new CreateConnectionViewRequest(new CreateConnectionViewRequest.ConnectionViewDescriptor(
					new EObjectAdapter((EObject) relationship), null, ViewUtil.APPEND, true, host().getDiagramPreferencesHint()));
			request.setType(RequestConstants.REQ_CONNECTION_START);
			request.setSourceEditPart(source);
			source.getCommand(request);
			request.setTargetEditPart(target);
			request.setType(RequestConstants.REQ_CONNECTION_END);
			Command command = target.getCommand(request);
			if (command != null && command.canExecute()) {
				executeCommand(command);
				created.add(request.getNewObject());
			}
		}
		return created;
	}

	private EditPart editPartOf(EObject element) {
		for (Object part : getHost().getViewer().getEditPartRegistry().values()) {
			if (part instanceof IGraphicalEditPart && ((IGraphicalEditPart) part).getNotationView().getElement() == element) {
				return (EditPart) part;
			}
		}
		return null;
	}

	protected abstract List getSemanticConnectionsList();

	protected abstract EObject getSourceElement(EObject relationship);

	protected abstract EObject getTargetElement(EObject relationship);

	/**
	 * @return whether the edge is one this policy keeps in step
	 */
	protected abstract boolean shouldIncludeConnection(Edge connector, Collection children);
}
