package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editpolicies.ResizableEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.ComponentEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gmf.runtime.gef.ui.figures.NodeFigure;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.swt.graphics.Color;

/**
 * Stand-in for GMF's ShapeNodeEditPart (with its base ShapeEditPart): a node drawn as a shape at
 * the bounds of its view's layout constraint (a width or height of -1 takes the figure's
 * preferred size). Connections attach to the shape's outline; the node can be moved, resized,
 * deleted and connected.
 */
public abstract class ShapeNodeEditPart extends GraphicalEditPart implements NodeEditPart {

	public ShapeNodeEditPart(View view) {
		super(view);
	}

	protected final IFigure createFigure() {
		return createNodeFigure();
	}

	protected abstract NodeFigure createNodeFigure();

	public boolean canAttachNote() {
		return true;
	}

	protected void createDefaultEditPolicies() {
		super.createDefaultEditPolicies();
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy());
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new GraphicalNodeEditPolicy());
		installEditPolicy(EditPolicy.PRIMARY_DRAG_ROLE, getPrimaryDragEditPolicy());
	}

	/**
	 * @return the installed drag policy, or a new resizable one
	 */
	public EditPolicy getPrimaryDragEditPolicy() {
		EditPolicy policy = getEditPolicy(EditPolicy.PRIMARY_DRAG_ROLE);
		return policy != null ? policy : new ResizableEditPolicy();
	}

	/**
	 * Places the shape and draws it with the fill and line colour its view's styles set; what they
	 * leave at the default the figure keeps.
	 */
	protected void refreshVisuals() {
		super.refreshVisuals();
		refreshBounds();
		Color fill = EditPartSupport.color(getNotationView(), NotationPackage.Literals.FILL_STYLE__FILL_COLOR, false);
		if (fill != null) {
			getFigure().setBackgroundColor(fill);
		}
		Color line = EditPartSupport.color(getNotationView(), NotationPackage.Literals.LINE_STYLE__LINE_COLOR, false);
		if (line != null) {
			setForegroundColor(line);
		}
	}

	/**
	 * Draws the shape's outline in the colour; by default it is the figure's foreground.
	 */
	protected void setForegroundColor(Color color) {
		getFigure().setForegroundColor(color);
	}

	protected void refreshBounds() {
		if (!(getNotationView() instanceof Node) || ((Node) getNotationView()).getLayoutConstraint() == null) {
			return;
		}
		int x = value(NotationPackage.Literals.LOCATION__X, 0);
		int y = value(NotationPackage.Literals.LOCATION__Y, 0);
		int width = value(NotationPackage.Literals.SIZE__WIDTH, -1);
		int height = value(NotationPackage.Literals.SIZE__HEIGHT, -1);
		((org.eclipse.gef.GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(),
				new Rectangle(x, y, width, height));
	}

	private int value(EStructuralFeature feature, int absent) {
		Object value = getStructuralFeatureValue(feature);
		return value instanceof Integer ? ((Integer) value).intValue() : absent;
	}

	/**
	 * @return the figure whose outline connections attach to
	 */
	protected IFigure getAnchorFigure() {
		return getFigure();
	}

	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		return new ChopboxAnchor(getAnchorFigure());
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return new ChopboxAnchor(getAnchorFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return new ChopboxAnchor(getAnchorFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return new ChopboxAnchor(getAnchorFigure());
	}
}
