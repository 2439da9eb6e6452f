package org.eclipse.gmf.runtime.diagram.ui.editparts;

import java.util.List;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ManhattanConnectionRouter;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.ComponentEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.DecorationEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.SemanticEditPolicy;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.Routing;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's ConnectionEditPart: a GEF connection whose model is a notation edge. Its
 * children (labels) are the edge's visible child views; it refreshes after committed changes of
 * the edge and of its semantic element. It can be selected, reconnected and deleted.
 */
public abstract class ConnectionEditPart extends AbstractConnectionEditPart implements IGraphicalEditPart,
		NotificationBroker.Listener {

	private EObject listenedElement;

	private boolean listening;

	public ConnectionEditPart(View view) {
		setModel(view);
	}

	public View getNotationView() {
		return (View) getModel();
	}

	public EObject resolveSemanticElement() {
		return EditPartSupport.resolve(getNotationView());
	}

	public TransactionalEditingDomain getEditingDomain() {
		return EditPartSupport.domain(getModel());
	}

	public PreferencesHint getDiagramPreferencesHint() {
		return EditPartSupport.hint(this);
	}

	public IGraphicalEditPart getChildBySemanticHint(String semanticHint) {
		return EditPartSupport.childByHint(this, semanticHint);
	}

	public EditPart getPrimaryChildEditPart() {
		return getChildren().isEmpty() ? null : (EditPart) getChildren().get(0);
	}

	public Object getAdapter(Class key) {
		Object adapter = EditPartSupport.adapt(this, key);
		return adapter != null ? adapter : super.getAdapter(key);
	}

	protected final IFigure createFigure() {
		return createConnectionFigure();
	}

	/**
	 * @return by default a line with an arrow head at its target
	 */
	protected Connection createConnectionFigure() {
		PolylineConnection connection = new PolylineConnection();
		connection.setTargetDecoration(new PolygonDecoration());
		return connection;
	}

	protected final void createEditPolicies() {
		createDefaultEditPolicies();
	}

	protected void createDefaultEditPolicies() {
		installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new SemanticEditPolicy());
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy());
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
		installEditPolicy(EditPolicyRoles.DECORATION_ROLE, new DecorationEditPolicy());
	}

	/**
	 * Refreshes the decorations as well.
	 */
	public void refresh() {
		super.refresh();
		if (getEditPolicy(EditPolicyRoles.DECORATION_ROLE) instanceof DecorationEditPolicy) {
			((DecorationEditPolicy) getEditPolicy(EditPolicyRoles.DECORATION_ROLE)).refresh();
		}
	}

	/**
	 * Routes the line with right angles when its routing style is rectilinear.
	 */
	protected void refreshVisuals() {
		getConnectionFigure().setConnectionRouter(EditPartSupport.featureValue(getNotationView(),
				NotationPackage.Literals.ROUTING_STYLE__ROUTING) == Routing.RECTILINEAR_LITERAL ? new ManhattanConnectionRouter() : null);
	}

	protected List getModelChildren() {
		return EditPartSupport.visible(getNotationView().getChildren());
	}

	/**
	 * Starts listening before the policies are activated, so the part hears what they change.
	 */
	public void activate() {
		listenedElement = resolveSemanticElement();
		listening = true;
		EditPartSupport.listen(this, this, listenedElement, true);
		super.activate();
	}

	public void deactivate() {
		EditPartSupport.listen(this, this, listenedElement, false);
		listenedElement = null;
		listening = false;
		super.deactivate();
	}

	public void notifyChanged(Notification notification) {
		if (listening) {
			if (notification.getFeature() == NotationPackage.Literals.VIEW__CHILDREN) {
				refreshChildren();
			} else {
				refreshVisuals();
			}
		}
	}
}
