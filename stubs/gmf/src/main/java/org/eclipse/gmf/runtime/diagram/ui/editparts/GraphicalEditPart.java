package org.eclipse.gmf.runtime.diagram.ui.editparts;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.DecorationEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.SemanticEditPolicy;
import org.eclipse.gmf.runtime.draw2d.ui.mapmode.IMapMode;
import org.eclipse.gmf.runtime.draw2d.ui.mapmode.MapModeUtil;
import org.eclipse.gmf.runtime.notation.FontStyle;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;

/**
 * Stand-in for GMF's GraphicalEditPart: a GEF edit part whose model is a notation view. Its
 * children are the view's visible child views and its connections the view's visible edges. It
 * refreshes after each committed change of its view (or of anything inside it) and of its
 * semantic element.
 */
public abstract class GraphicalEditPart extends AbstractGraphicalEditPart implements IGraphicalEditPart,
		NotificationBroker.Listener {

	private EObject listenedElement;

	private boolean listening;

	public GraphicalEditPart(EObject view) {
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

	public IMapMode getMapMode() {
		return MapModeUtil.getMapMode();
	}

	public Object getAdapter(Class key) {
		Object adapter = EditPartSupport.adapt(this, key);
		return adapter != null ? adapter : super.getAdapter(key);
	}

	/**
	 * @return the value of the feature in the view, its styles or its layout constraint
	 */
	public Object getStructuralFeatureValue(EStructuralFeature feature) {
		return EditPartSupport.featureValue(getNotationView(), feature);
	}

	protected final void createEditPolicies() {
		createDefaultEditPolicies();
	}

	protected void createDefaultEditPolicies() {
		installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new SemanticEditPolicy());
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
	 * Draws a label with the font and font colour that the styles of its view, or of the nearest
	 * view above (its node's or edge's), set; what they leave at the default the figure keeps.
	 */
	protected void refreshVisuals() {
		if (this instanceof ITextAwareEditPart) {
			FontStyle style = (FontStyle) EditPartSupport.style(getNotationView(), NotationPackage.Literals.FONT_STYLE, true);
			if (style != null && style.eIsSet(NotationPackage.Literals.FONT_STYLE__FONT_NAME)) {
				getFigure().setFont(JFaceResources.getResources().createFont(FontDescriptor.createFrom(style.getFontName(),
						style.getFontHeight(), (style.isBold() ? SWT.BOLD : 0) | (style.isItalic() ? SWT.ITALIC : 0))));
			}
			Color color = EditPartSupport.color(getNotationView(), NotationPackage.Literals.FONT_STYLE__FONT_COLOR, true);
			if (color != null) {
				getFigure().setForegroundColor(color);
			}
		}
	}

	protected List getModelChildren() {
		return EditPartSupport.visible(getNotationView().getChildren());
	}

	protected List getModelSourceConnections() {
		return EditPartSupport.visible(getNotationView().getSourceEdges());
	}

	protected List getModelTargetConnections() {
		return EditPartSupport.visible(getNotationView().getTargetEdges());
	}

	protected IFigure getContentPaneFor(IGraphicalEditPart editPart) {
		return getContentPane();
	}

	protected void addChildVisual(EditPart childEditPart, int index) {
		IFigure pane = getContentPaneFor((IGraphicalEditPart) childEditPart);
		pane.add(((org.eclipse.gef.GraphicalEditPart) childEditPart).getFigure(), Math.min(index, pane.getChildren().size()));
	}

	protected void removeChildVisual(EditPart childEditPart) {
		IFigure figure = ((org.eclipse.gef.GraphicalEditPart) childEditPart).getFigure();
		figure.getParent().remove(figure);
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

	/**
	 * Runs the command on the command stack of the viewer.
	 */
	public void executeCommand(Command command) {
		getViewer().getEditDomain().getCommandStack().execute(command);
	}

	/**
	 * Runs the command of an open request (a double-click) and hands a direct edit request to
	 * {@link #performDirectEditRequest(Request)}.
	 */
	public void performRequest(Request request) {
		if (RequestConstants.REQ_DIRECT_EDIT.equals(request.getType())) {
			performDirectEditRequest(request);
		} else if (RequestConstants.REQ_OPEN.equals(request.getType())) {
			Command command = getCommand(request);
			if (command != null && command.canExecute()) {
				executeCommand(command);
			}
		}
	}

	protected void performDirectEditRequest(Request request) {
	}

	public void notifyChanged(Notification notification) {
		if (listening) {
			handleNotificationEvent(notification);
		}
	}

	/**
	 * Refreshes what the change touches: the children, the connections, or the visuals.
	 */
	protected void handleNotificationEvent(Notification notification) {
		Object feature = notification.getFeature();
		if (notification.getNotifier() == getNotationView() && feature == NotationPackage.Literals.VIEW__ELEMENT) {
			handleMajorSemanticChange();
		} else if (feature == NotationPackage.Literals.VIEW__CHILDREN) {
			refreshChildren();
		} else if (feature == NotationPackage.Literals.VIEW__VISIBLE) {
			getParent().refresh();
		} else if (feature == NotationPackage.Literals.VIEW__SOURCE_EDGES) {
			refreshSourceConnections();
		} else if (feature == NotationPackage.Literals.VIEW__TARGET_EDGES) {
			refreshTargetConnections();
		} else {
			refreshVisuals();
		}
	}

	/**
	 * Replaces this part by a new one for the same view, as the viewer's factory now makes it, or
	 * only removes it when the view is no longer a child of the parent's view.
	 */
	protected void handleMajorSemanticChange() {
		if (getParent() instanceof GraphicalEditPart) {
			((GraphicalEditPart) getParent()).replaceChild(this);
		}
	}

	private void replaceChild(EditPart child) {
		int index = getChildren().indexOf(child);
		removeChild(child);
		EditPart replacement = getModelChildren().contains(child.getModel()) ? createChild(child.getModel()) : null;
		if (replacement != null) {
			addChild(replacement, index);
		}
	}
}
