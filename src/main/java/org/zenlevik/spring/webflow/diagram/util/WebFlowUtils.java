/*
 * Tests how a diagram connection or container relates to an edge node, meaning the WebFlowNode a
 * WebFlowEdge returns from getEdgeNode. The tests compare model ids or semantic elements, not edit
 * part identity. The connection tests take a WebFlowConnectionEditPart; the container test expects
 * its connections to be of that type. createWebFlowDiagramResource builds a new diagram resource
 * and a new model resource in the shared ZenlevikResourceSet and links the diagram to a fresh
 * initial flow model.
 */
package org.zenlevik.spring.webflow.diagram.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.diagram.core.services.ViewService;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.zenlevik.core.model.persistence.filesystem.ZenlevikResourceSet;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.edit.parts.IWebFlowNodeEditPart;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowConnectionEditPart;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowContainerEditPart;
import org.zenlevik.spring.webflow.diagram.node.WebFlowEdge;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramEditorUtil;

public class WebFlowUtils {
	
	public static boolean hasEdgeNode(WebFlowConnectionEditPart connectionEditPart) {
		if (connectionEditPart.getWebFlowEdge().getEdgeNode() != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * True only when the edge has an edge node and the semantic element of the connection's view
	 * differs from that of its target's view. The target is cast to IGraphicalEditPart.
	 */
	public static boolean isSplittable(WebFlowConnectionEditPart connectionEditPart) {
		
		boolean isSplittable = WebFlowUtils.hasEdgeNode(connectionEditPart);
		
		if (isSplittable) {
			IGraphicalEditPart targetEditPart = (IGraphicalEditPart) connectionEditPart.getTarget();
			isSplittable = !connectionEditPart.getNotationView().getElement().equals(targetEditPart.getNotationView().getElement());
		}
		
		return isSplittable;
	}
	
	/**
	 * The target is checked before the source. Either end counts when its node id equals the edge
	 * node's id, and an edge without an edge node is never a split edge.
	 */
	public static boolean isSplitEdge(WebFlowConnectionEditPart connectionEditPart) {
		
		WebFlowEdge webFlowEdge = connectionEditPart.getWebFlowEdge();
		
		if (webFlowEdge.getEdgeNode() != null) {
			EditPart targetEditPart = connectionEditPart.getTarget();
			
			if (targetEditPart instanceof IWebFlowNodeEditPart && 
					((IWebFlowNodeEditPart) targetEditPart).getWebFlowNode().getId().equals(webFlowEdge.getEdgeNode().getId())) {
				return true;
			}
			
			EditPart sourceEditPart = connectionEditPart.getSource();
			
			if (sourceEditPart instanceof IWebFlowNodeEditPart && 
					((IWebFlowNodeEditPart) sourceEditPart).getWebFlowNode().getId().equals(webFlowEdge.getEdgeNode().getId())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Counts of exactly one connection in each direction are required before any cast. For
	 * example, a node N whose only incoming and outgoing connections are both edge E, where E's
	 * edge node has N's id, gives true. A second outgoing connection gives false.
	 */
	public static boolean isEdgeNode(WebFlowContainerEditPart containerEditPart) {
		
		WebFlowNode containerWebFlowNode = containerEditPart.getWebFlowNode();
		
		boolean isEdgeNode = false;
		
		if (containerEditPart.getSourceConnections().size() == 1 &&
				containerEditPart.getTargetConnections().size() == 1) {
			WebFlowConnectionEditPart outgoingConnectionEditPart = (WebFlowConnectionEditPart) containerEditPart.getSourceConnections().get(0);
			WebFlowConnectionEditPart incomingConnectionEditPart = (WebFlowConnectionEditPart) containerEditPart.getTargetConnections().get(0);
			WebFlowEdge outgoingWebFlowEdge = outgoingConnectionEditPart.getWebFlowEdge();
			WebFlowEdge incomingWebFlowEdge = incomingConnectionEditPart.getWebFlowEdge();
			// Both connections must belong to the same edge, compared by id, before their edge
			// nodes are compared.
			if (outgoingWebFlowEdge.getId().equals(incomingWebFlowEdge.getId())) {
				WebFlowNode outgoingWebFlowNode = outgoingWebFlowEdge.getEdgeNode();
				WebFlowNode incomingWebFlowNode = incomingWebFlowEdge.getEdgeNode();
				isEdgeNode = outgoingWebFlowNode != null && incomingWebFlowNode != null &&
						incomingWebFlowNode.getId().equals(outgoingWebFlowNode.getId()) && 
								outgoingWebFlowNode.getId().equals(containerWebFlowNode.getId());
			}
		}
		return isEdgeNode;
	}
	
	/**
	 * Nothing is saved here. The model resource is created with an explicit content type, and the
	 * diagram takes the URI's last segment as its name; for example ".../flows/main.diagram" gives
	 * "main.diagram".
	 */
	public static Resource createWebFlowDiagramResource(URI diagramURI, URI modelURI) {
		
		ResourceSet resourceSet = ZenlevikResourceSet.getResourceSet();
		Resource diagramResource = resourceSet.createResource(diagramURI);
		Resource modelResource = resourceSet.createResource(modelURI, "org.zenlevik.spring.webflow.flow");
		
		String diagramName = diagramURI.lastSegment();
		
		FlowType model = WebFlowDiagramEditorUtil.createInitialModel();
		WebFlowDiagramEditorUtil.attachModelToResource(model, modelResource);
			
		Diagram diagram = ViewService.createDiagram(model, "spring-webflow",
				WebFlowDiagramEditorPlugin.DIAGRAM_PREFERENCES_HINT);
		// If no diagram is created, the returned resource is empty while the model resource still
		// holds the new model.
		if (diagram != null) {
			diagramResource.getContents().add(diagram);
			diagram.setName(diagramName);
			diagram.setElement(model);
		}
		
		return diagramResource;
	}
	
}
