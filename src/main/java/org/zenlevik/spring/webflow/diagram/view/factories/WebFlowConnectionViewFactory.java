/*
 * Creates the notation view for a diagram connection. When no semantic hint is given, the hint is
 * taken from the element type. The hint then selects an edge definition from the view manager
 * singleton, and that definition may add line type, colour and width styles before the base class
 * decorates the view. After decoration, a label node is appended as a child of the connection
 * view.
 */
package org.zenlevik.spring.webflow.diagram.view.factories;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.view.factories.ConnectionViewFactory;
import org.eclipse.gmf.runtime.draw2d.ui.figures.FigureUtilities;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.IHintedType;
import org.eclipse.gmf.runtime.notation.LineStyle;
import org.eclipse.gmf.runtime.notation.LineType;
import org.eclipse.gmf.runtime.notation.LineTypeStyle;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.swt.graphics.RGB;
import org.zenlevik.spring.webflow.diagram.node.WebFlowEdge;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;

public class WebFlowConnectionViewFactory extends ConnectionViewFactory {
	
	/**
	 * Returns a new list holding a routing style and a font style. No line style is in this list;
	 * line appearance is set by the two-argument createStyles.
	 */
	@SuppressWarnings("unchecked")
	protected List createStyles(View view) {
		List styles = new ArrayList();
		styles.add(NotationFactory.eINSTANCE.createRoutingStyle());
		styles.add(NotationFactory.eINSTANCE.createFontStyle());

		return styles;
	}

	@Override
	protected void decorateView(View containerView, View view,
			IAdaptable semanticAdapter, String semanticHint, int index,
			boolean persisted) {
		if (semanticHint == null) {
			// Determine the semantic hint through the element type adapter.
			IElementType elementType = (IElementType) semanticAdapter
					.getAdapter(IElementType.class);
			// If the element type carries no hint, semanticHint stays null and is still passed to
			// the edge lookup below.
			if (elementType instanceof IHintedType) {
				semanticHint = ((IHintedType) elementType).getSemanticHint();
				view.setType(semanticHint);
			}
		}
		// The lookup result is used without a null check, so any hint that reaches here must have
		// an edge definition in the manager.
		WebFlowEdge webFlowEdge = WebFlowViewManager.getInstance().getWebFlowEdge(semanticHint);
		// Edges that ignore user preferences (the default) take line type, colour and width from
		// their definition.
		if (webFlowEdge.isIgnoreUserPreferences()) {
			// The definition's styles are added to the view before the base decoration runs.
			createStyles(webFlowEdge, view);
		}
		
		super.decorateView(containerView, view, semanticAdapter, semanticHint, index, persisted);
		IAdaptable eObjectAdapter = null;
		// The adapter is read without a null check. When it yields an EObject, that object is
		// rewrapped in an EObjectAdapter for the label; otherwise the label gets a null adapter.
		EObject eObject = (EObject)semanticAdapter.getAdapter(EObject.class);
		if (eObject != null) {
			eObjectAdapter = new EObjectAdapter(eObject);
		}
		// The label is appended after existing children; true makes the label view persisted.
		getViewService().createNode(eObjectAdapter, view, webFlowEdge.getLabel(true).getId(), ViewUtil.APPEND, true, getPreferencesHint());
	}

	/**
	 * Derives a line type style and a line style from the edge definition and adds them to the view.
	 */
	protected void createStyles(WebFlowEdge webFlowEdge, View view) {
		String lineTypeName = webFlowEdge.getLineType();
		LineType lineType = null;
		// A blank or null name skips the lookup, and a name that LineType.getByName does not
		// recognise returns null. Both cases fall back to SOLID_LITERAL. For example, "" gives a
		// solid line.
		if (!StringUtils.isBlank(lineTypeName)) {
			lineType = LineType.getByName(lineTypeName);
		}
		if (lineType == null) {
			lineType = LineType.SOLID_LITERAL;
		}
		LineTypeStyle lineTypeStyle = NotationFactory.eINSTANCE.createLineTypeStyle();
		lineTypeStyle.setLineType(lineType);
		
		RGB lineColor = webFlowEdge.getLineColorRGB();
		if (lineColor == null) {
			// An edge with no colour gets RGB 0, 0, 99.
			lineColor = new RGB(0, 0, 99);
		}
		LineStyle lineStyle = NotationFactory.eINSTANCE.createLineStyle();
		// RGBToInteger packs the three channels into the single int that LineStyle stores.
		lineStyle.setLineColor(FigureUtilities.RGBToInteger(lineColor));
		// The width is copied from the definition as given, with no range check.
		lineStyle.setLineWidth(webFlowEdge.getLineWidth());
		// Both styles are appended to the view's existing style list.
		view.getStyles().add(lineTypeStyle);
		view.getStyles().add(lineStyle);
	}
	
}
