/*
 * Maps notation views and domain elements to visual ids, which here are simply view type strings.
 * It also decides which child views may be created inside which containers. A container view is
 * resolved to a canvas view from WebFlowViewManager by walking up its eContainer chain. The
 * literal "spring-webflow" serves both as the diagram visual id and as the model id checked here.
 */
package org.zenlevik.spring.webflow.diagram.part;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.diagram.node.WebFlowDiagram;
import org.zenlevik.spring.webflow.diagram.node.WebFlowEdge;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.node.WebFlowView;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;

/**
 * This registry is used to determine which type of visual object should be
 * created for the corresponding Diagram, Node, ChildNode or Link represented
 * by a domain model object.
 */
public class WebFlowVisualIDRegistry {

	public static String getVisualID(View view) {
		return view.getType();
	}

	public static String getVisualID(String semanticHint) {
		return semanticHint;
	}

	public static boolean isWebFlowDiagram(View view) {
		return  "spring-webflow".equals(getModelID(view)); //$NON-NLS-1$
	}
	
	/**
	 * Walks from the view up toward its diagram. The first view carrying a Shortcut annotation
	 * supplies the model id from the annotation's details; otherwise the diagram's type is
	 * returned. The diagram's own annotations are not consulted.
	 */
	public static String getModelID(View view) {
		View diagram = view.getDiagram();
		while (view != diagram) {
			EAnnotation annotation = view.getEAnnotation("Shortcut"); //$NON-NLS-1$
			if (annotation != null) {
				return annotation.getDetails().get("modelID"); //$NON-NLS-1$
			}
			view = (View) view.eContainer();
		}
		return diagram != null ? diagram.getType() : null;
	}

	public static String getDiagramVisualID(EObject domainElement) {
		if (domainElement == null) {
			return null;
		}
		if (domainElement instanceof FlowType) {
			return "spring-webflow"; //$NON-NLS-1$
		}
		return null;
	}
	
	/**
	 * Returns null for containers outside the spring-webflow model. When the container resolves to
	 * a node, the first listed child whose EClass is the element's class or a supertype of it
	 * wins, so a subclass matches the earliest compatible child.
	 */
	public static String getNodeVisualID(View containerView, EObject domainElement) {
		String containerModelID = getModelID(containerView);
		if (!"spring-webflow".equals(containerModelID)) { //$NON-NLS-1$
			return null;
		}
		if (domainElement == null) {
			throw new RuntimeException("Domain element not provided.");
		}
				
		WebFlowView containerCanvasView = getContainerCanvasView(containerView);
		WebFlowView canvasView;
		if (containerCanvasView instanceof WebFlowNode) {
			WebFlowNode containerCanvasNode = (WebFlowNode)containerCanvasView;
			for(Object obj : containerCanvasNode.getNodes()){
				WebFlowNode canvasNode = (WebFlowNode) obj;
				EClass eClass = canvasNode.getEClass(false);
				if(eClass != null && eClass.isSuperTypeOf(domainElement.eClass())){
					return canvasNode.getId();
				}
			}			
		}
		
		// Fallback for diagram or edge containers, or when no child node matched.
		canvasView = WebFlowViewManager.getInstance().getWebFlowNode(domainElement);		
		return canvasView.getId();
	}

	/**
	 * Finds the nearest view in the chain whose type is a known canvas view. It then resolves the
	 * container's own type against that view, which also reaches descendant views that are not
	 * registered at top level. A Diagram with no known type maps to the manager's diagram view.
	 */
	public static WebFlowView getContainerCanvasView(View containerView) {
		WebFlowView containerCanvasView = null;
		View tempView = containerView;
		while(true){
			if(tempView == null)
				break;
			containerCanvasView = WebFlowViewManager.getInstance().getWebFlowView(tempView.getType());
			if(containerCanvasView != null){
				break;
			}
			tempView = (View)tempView.eContainer();
		}

		if(containerCanvasView != null){
			containerCanvasView = getCanvasView(containerCanvasView, containerView.getType());
		}
		else if(containerView instanceof Diagram){ 
			containerCanvasView = WebFlowViewManager.getInstance().getWebFlowDiagram();
		}

		return containerCanvasView;
	}

	/**
	 * The top-level lookup by id comes first; the container's descendants are searched only when
	 * it misses.
	 */
	public static WebFlowView getCanvasView(WebFlowView containerCanvasView, String id) {
		WebFlowView canvasView = WebFlowViewManager.getInstance().getWebFlowView(id);
		if(canvasView == null){
			canvasView = containerCanvasView.getDescendantView(id);
		}
		return canvasView;
	}

	/**
	 * The diagram accepts containers and images. A container node accepts compartments and labels,
	 * and a list compartment accepts list items, images and labels. A shape compartment accepts
	 * images and containers, an image accepts labels, and an edge accepts labels, images and
	 * containers. List items and labels accept nothing.
	 */
	public static boolean canCreateNode(View containerView, String id) {
		WebFlowView containerCanvasView = getContainerCanvasView(containerView);
		if(containerCanvasView == null)
			return false;
		WebFlowNode canvasNode = (WebFlowNode)getCanvasView(containerCanvasView, id);
		if(canvasNode == null)
			return false;
		
		if(containerCanvasView instanceof WebFlowDiagram){
			if(canvasNode == null){
				return false;
			}
			
			if(canvasNode.isContainer() || canvasNode.isImage()){
				return true;
			}
		}
		else if(containerCanvasView instanceof WebFlowNode) {
			WebFlowNode containerCanvasNode = (WebFlowNode)containerCanvasView;
			if(containerCanvasNode.isContainer()){
				if(canvasNode.isListCompartment() || canvasNode.isShapeCompartment() || canvasNode.isLabel()){
					return true;
				}
			}
			else if(containerCanvasNode.isListCompartment()){
				if(canvasNode.isListItem() || canvasNode.isImage() || canvasNode.isLabel()){
					return true;
				}
			}
			else if(containerCanvasNode.isShapeCompartment()){
				if(canvasNode.isImage() || canvasNode.isContainer()){
					return true;
				}
			}
			else if(containerCanvasNode.isImage()){
				if(canvasNode.isLabel()){
					return true;
				}
			}
			else if(containerCanvasNode.isListItem()){
				return false;
			}
			else if(containerCanvasNode.isLabel()){
				return false;
			}
		}
		else if(containerCanvasView instanceof WebFlowEdge){
			if(canvasNode.isLabel() ||canvasNode.isImage() || canvasNode.isContainer()){
				return true;
			}
		}
		
		return false;
	}
}
