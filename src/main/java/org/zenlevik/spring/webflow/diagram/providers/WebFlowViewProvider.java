/*
 * Chooses the view factory class that GMF uses to build diagram, node and edge views for the web
 * flow editor, and returns null whenever this provider should not handle a request. Node requests
 * are first checked against the element type and semantic hint and turned into a visual ID. That
 * ID is then mapped to a factory by inspecting the canvas model node that ViewUtils finds for the
 * container. Edge requests go through the same element-type and hint checks and then always
 * resolve to the connection factory.
 */
package org.zenlevik.spring.webflow.diagram.providers;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.core.providers.AbstractViewProvider;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.IHintedType;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.diagram.node.WebFlowCompartment;
import org.zenlevik.spring.webflow.diagram.node.WebFlowEdge;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.node.WebFlowView;
import org.zenlevik.spring.webflow.diagram.part.WebFlowVisualIDRegistry;
import org.zenlevik.spring.webflow.diagram.types.WebFlowElementTypes;
import org.zenlevik.spring.webflow.diagram.util.ViewUtils;
import org.zenlevik.spring.webflow.diagram.view.factories.WebFlowCompartmentLabelViewFactory;
import org.zenlevik.spring.webflow.diagram.view.factories.WebFlowCompartmentListViewFactory;
import org.zenlevik.spring.webflow.diagram.view.factories.WebFlowCompartmentShapeViewFactory;
import org.zenlevik.spring.webflow.diagram.view.factories.WebFlowConnectionLabelViewFactory;
import org.zenlevik.spring.webflow.diagram.view.factories.WebFlowConnectionViewFactory;
import org.zenlevik.spring.webflow.diagram.view.factories.WebFlowContainerLabelViewFactory;
import org.zenlevik.spring.webflow.diagram.view.factories.WebFlowContainerViewFactory;
import org.zenlevik.spring.webflow.diagram.view.factories.WebFlowDiagramViewFactory;
import org.zenlevik.spring.webflow.diagram.view.factories.WebFlowImageNodeViewFactory;
import org.zenlevik.spring.webflow.diagram.view.factories.WebFlowLabelViewFactory;

public class WebFlowViewProvider extends AbstractViewProvider {

	protected Class getDiagramViewClass(IAdaptable semanticAdapter,
			String diagramKind) {
		EObject semanticElement = getSemanticElement(semanticAdapter);
		// A diagram view is produced only for the "spring-webflow" kind, and only when the
		// registry yields a non-empty diagram visual ID for the semantic element.
		if ("spring-webflow".equals(diagramKind)
				&& WebFlowVisualIDRegistry.getDiagramVisualID(semanticElement)
						.length() > 0) {
			return WebFlowDiagramViewFactory.class;
		}
		return null;
	}

	protected Class getNodeViewClass(IAdaptable semanticAdapter,
			View containerView, String semanticHint) {
		if (containerView == null) {
			return null;
		}
		IElementType elementType = getSemanticElementType(semanticAdapter);
		EObject domainElement = getSemanticElement(semanticAdapter);
		String visualID;
		// With no hint, a view is made only when there is a domain element and no element type.
		// The visual ID is then derived from the container and that element.
		if (semanticHint == null) {
			// Create non-linked view (diagram shortcut)
			if (elementType != null || domainElement == null) {
				return null;
			}
			visualID = WebFlowVisualIDRegistry.getNodeVisualID(containerView,
					domainElement);
		} else {
			// With a hint, the visual ID comes from the hint itself. If an element type is also
			// supplied, it must be one of this editor's hinted types and carry exactly the same
			// hint.
			visualID = WebFlowVisualIDRegistry.getVisualID(semanticHint);
			if (elementType != null) {
				// Create new view
				if (!WebFlowElementTypes.isKnownElementType(elementType)
						|| (!(elementType instanceof IHintedType))) {
					return null; // foreign element type
				}
				String elementTypeHint = ((IHintedType) elementType)
						.getSemanticHint();
				if (!semanticHint.equals(elementTypeHint)) {
					return null; // if semantic hint is specified it should be the same as in element type
				}
			}
		}
		return getNodeViewClass(containerView, visualID);
	}

	/**
	 * Checks run in a fixed order and the first match wins. For example, a canvas node flagged as
	 * both label and container gets a label factory, never the container factory.
	 */
	protected Class getNodeViewClass(View containerView, String visualID) {
		if (containerView == null
				|| !WebFlowVisualIDRegistry.canCreateNode(containerView, visualID)) {
			return null;
		}
		// The canvas model for the container is resolved first, and the node for the visual ID is
		// then looked up within it. The cast expects that lookup to yield a WebFlowNode.
		WebFlowView containerCanvasView = ViewUtils
				.getContainerCanvasView(containerView);
		WebFlowNode canvasNode = (WebFlowNode) ViewUtils.getCanvasView(
				containerCanvasView, visualID);
		if (canvasNode.isImage()) {
			return WebFlowImageNodeViewFactory.class;
		}
		// The label factory depends on what holds the label. An edge gets a connection label, and
		// a container or compartment gets a container label. A node whose parent is a list
		// compartment, or which is itself a shape compartment, gets a compartment label. Anything
		// else gets a plain label.
		if (canvasNode.isLabel()) {
				if (containerCanvasView instanceof WebFlowEdge){
					return WebFlowConnectionLabelViewFactory.class;
				}
				if (containerCanvasView instanceof WebFlowNode) {
					WebFlowNode containerCanvasNode = (WebFlowNode) containerCanvasView;
					if (containerCanvasNode.isContainer()
							|| containerCanvasNode instanceof WebFlowCompartment) {
						return WebFlowContainerLabelViewFactory.class;
					}
					if(containerCanvasNode.getParent() instanceof WebFlowNode){
						WebFlowNode flowParent = (WebFlowNode)containerCanvasNode.getParent();
						// The list-compartment flag is read from the container's parent, but the
						// shape-compartment flag is read from the container itself.
						if(flowParent.isListCompartment() || ((WebFlowNode)containerCanvasView).isShapeCompartment()){
							return WebFlowCompartmentLabelViewFactory.class;
						}
					}
			}
			return WebFlowLabelViewFactory.class;
		}
		if (canvasNode.isContainer()) {
			return WebFlowContainerViewFactory.class;
		}
		if (canvasNode.isListCompartment()) {
			return WebFlowCompartmentListViewFactory.class;
		}
		if (canvasNode.isShapeCompartment()) {
			return WebFlowCompartmentShapeViewFactory.class;
		}
		
		// A non-label, non-structural node placed directly in a list or shape compartment still
		// uses the compartment label factory. Every other case falls through to null.
		if(containerCanvasView instanceof WebFlowNode){
			if(((WebFlowNode)containerCanvasView).isListCompartment() || ((WebFlowNode)containerCanvasView).isShapeCompartment()){
				return WebFlowCompartmentLabelViewFactory.class;
			}
		}
		
		return null;
	}

	/**
	 * An edge is handled only when its element type is one of this editor's hinted types with a
	 * non-null hint. Any semantic hint passed in must equal that hint, which then becomes the
	 * visual ID.
	 */
	protected Class getEdgeViewClass(IAdaptable semanticAdapter,
			View containerView, String semanticHint) {
		IElementType elementType = getSemanticElementType(semanticAdapter);
		if (!WebFlowElementTypes.isKnownElementType(elementType)
				|| (!(elementType instanceof IHintedType))) {
			return null; // foreign element type
		}
		String elementTypeHint = ((IHintedType) elementType).getSemanticHint();
		if (elementTypeHint == null) {
			return null;
		}
		if (semanticHint != null && !semanticHint.equals(elementTypeHint)) {
			return null; // if semantic hint is specified it should be the same as in element type
		}
		String visualID = elementTypeHint;
		getSemanticElement(semanticAdapter);
		return getEdgeViewClass(visualID);
	}

	/**
	 * The visual ID is ignored, so every accepted edge gets the same connection factory.
	 */
	protected Class getEdgeViewClass(String visualID) {
		return WebFlowConnectionViewFactory.class;
	}

	/**
	 * Returns null for a null adapter; otherwise returns whatever IElementType the adapter yields,
	 * which may itself be null.
	 */
	private IElementType getSemanticElementType(IAdaptable semanticAdapter) {
		if (semanticAdapter == null) {
			return null;
		}
		return (IElementType) semanticAdapter.getAdapter(IElementType.class);
	}
}
