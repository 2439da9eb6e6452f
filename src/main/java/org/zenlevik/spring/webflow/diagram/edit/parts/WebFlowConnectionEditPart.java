/*
 * Draws a connection for a WebFlowEdge and reads its line type, width and colour from the view's
 * notation styles each time its visuals are refreshed. The colour is held as an SWT Color that
 * this part owns. A new one is made on each refresh that finds a colour style, and the old one is
 * disposed then and again on deactivate. A double-click is caught in performRequest: when
 * WebFlowUtils allows the split, CreationManager turns the edge into a node at the line's
 * midpoint; any other request goes to the superclass.
 */
package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ConnectionNodeEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.draw2d.ui.figures.FigureUtilities;
import org.eclipse.gmf.runtime.notation.LineType;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.swt.graphics.Color;
import org.zenlevik.spring.webflow.diagram.edit.policies.ConnectionItemSemanticEditPolicy;
import org.zenlevik.spring.webflow.diagram.node.CreationManager;
import org.zenlevik.spring.webflow.diagram.node.WebFlowEdge;
import org.zenlevik.spring.webflow.diagram.util.WebFlowUtils;

/**
 * The edit part of a connection, drawn as the web flow edge its view was made for: with the line
 * type, colour and width of the view's styles. A double-click splits a transition into a node.
 */
public class WebFlowConnectionEditPart extends ConnectionNodeEditPart {

	/**
	 * The edge settings this part was made for; getAdapter also returns it.
	 */
	private WebFlowEdge webFlowEdge;

	/**
	 * Owned by this part: must be disposed when replaced or when the part deactivates.
	 */
	private Color lineColor;

	public WebFlowConnectionEditPart(View view, WebFlowEdge webFlowEdge) {
		super(view);
		this.webFlowEdge = webFlowEdge;
	}

	public WebFlowEdge getWebFlowEdge() {
		return webFlowEdge;
	}

	public Object getAdapter(Class key) {
		// Lets callers holding only the edit part get its WebFlowEdge through
		// getAdapter(WebFlowEdge.class).
		return key == WebFlowEdge.class ? webFlowEdge : super.getAdapter(key);
	}

	protected void createDefaultEditPolicies() {
		super.createDefaultEditPolicies();
		installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new ConnectionItemSemanticEditPolicy());
	}

	protected void refreshVisuals() {
		super.refreshVisuals();
		PolylineConnection line = (PolylineConnection) getFigure();
		Object type = getStyleValue(NotationPackage.Literals.LINE_TYPE_STYLE__LINE_TYPE);
		// DASH and DOT map to their draw2d styles; any other value, including null when no style
		// is present, gives a solid line.
		line.setLineStyle(type == LineType.DASH ? Graphics.LINE_DASH : type == LineType.DOT
				? Graphics.LINE_DOT : Graphics.LINE_SOLID);
		Object width = getStyleValue(NotationPackage.Literals.LINE_STYLE__LINE_WIDTH);
		// A missing, non-Integer or non-positive width falls back to 1, so a width of 0 draws as 1
		// and a width of 3 draws as 3.
		line.setLineWidth(width instanceof Integer && ((Integer) width).intValue() > 0 ? ((Integer) width).intValue() : 1);
		Object color = getStyleValue(NotationPackage.Literals.LINE_STYLE__LINE_COLOR);
		// With no colour style, the previous colour and foreground are kept.
		if (color instanceof Integer) {
			// Each refresh makes a new Color, so the old one is freed first; otherwise every
			// refresh would leave an SWT colour undisposed.
			disposeColor();
			lineColor = new Color(null, FigureUtilities.integerToRGB((Integer) color));
			line.setForegroundColor(lineColor);
		}
	}

	private Object getStyleValue(EStructuralFeature feature) {
		// Returns the feature from the first style that is an instance of the feature's containing
		// class, for example a LineStyle for the line width; it returns null if there is none.
		for (Object style : getNotationView().getStyles()) {
			if (feature.getEContainingClass().isInstance(style)) {
				return ((EObject) style).eGet(feature);
			}
		}
		return null;
	}

	private void disposeColor() {
		if (lineColor != null) {
			lineColor.dispose();
			lineColor = null;
		}
	}

	public void deactivate() {
		super.deactivate();
		// The colour is disposed after the superclass has deactivated the part.
		disposeColor();
	}

	/**
	 * A double-click on a transition that can show as a node splits it into that node, placed
	 * at the middle of the line.
	 */
	public void performRequest(Request request) {
		if (RequestConstants.REQ_OPEN.equals(request.getType()) && WebFlowUtils.isSplittable(this)) {
			// The midpoint is copied so that translating it does not move the figure's own point
			// list; it is then made absolute for the creation request.
			Point middle = getConnectionFigure().getPoints().getMidpoint().getCopy();
			getConnectionFigure().translateToAbsolute(middle);
			// A size of -1 by -1 leaves the new node's size unspecified.
			CreationManager.convertEdgeToNode(this, new Rectangle(middle, new Dimension(-1, -1)));
		} else {
			super.performRequest(request);
		}
	}
}
