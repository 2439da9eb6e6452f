/*
 * Keeps a flow diagram's service nodes in line with the services its evaluate expressions call.
 * refreshServices first maps each service node's name to its Node, then visits the flow's evaluate
 * elements: the part of an expression before its first dot names a service, which gets a node
 * created if missing, and its map entry is replaced by the bare name once seen. Entries still
 * holding a Node afterwards are deleted from the diagram. getServiceName and getService read a
 * node's name annotation and find the matching service in the project model.
 */
package org.zenlevik.spring.webflow.diagram.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Node;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.persistence.ReferenceAdapterUtils;
import org.zenlevik.core.model.service.Service;
import org.zenlevik.spring.webflow.EvaluateType;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.diagram.node.CreationManager;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramEditorUtil;
import org.zenlevik.spring.webflow.diagram.view.factories.WebFlowLabelViewFactory;

public class ServiceNodeUtil {

	public static class ServiceEvaluateTypeVisitor implements EvaluateTypeVisitor {

		private Map<String, Object> services;
		private GraphicalEditPart diagramPart;
		private Diagram diagram;

		public ServiceEvaluateTypeVisitor(GraphicalEditPart diagramPart, Diagram diagram, Map<String, Object> services) {
			this.diagramPart = diagramPart;
			this.diagram = diagram;
			this.services = services;
		}
		
		public boolean visitEvaluation(EvaluateType evaluate) {
			refreshEvaluate(diagramPart, diagram, evaluate, services);
			return true;
		}

	}
	
	public static void refreshServices(final DiagramEditPart diagramPart, boolean refreshConnections) {
		ServiceNodeUtil.refreshServices(diagramPart, (Diagram) diagramPart.getModel(), refreshConnections);
	}
	
	public static void refreshServices(final DiagramEditPart diagramPart, final Diagram diagram, boolean refreshConnections) {

		// A diagram not bound to a flow element is left untouched.
		FlowType flow = (FlowType) diagram.getElement();
		if (flow == null) {
			return;
		}

		Map<String, Object> services = ServiceNodeUtil.getServices(diagram);
		
		FlowUtils.visitEvaluateTypes(flow, new ServiceEvaluateTypeVisitor(diagramPart, diagram, services));

		// service nodes still mapped to a Node are no longer referenced by any evaluation
		for (Object value : services.values()) {
			if (value instanceof Node) {
				Node notationModelNode = (Node) value;
				CreationManager.delete(WebFlowDiagramEditorUtil.getEditPartFromView(diagramPart, notationModelNode));
			}
		}
	}

	/**
	 * The map records state per name: a Node value is an existing node not yet matched, a String
	 * value is matched or just created. E.g. "orderService.find(id)" yields orderService; if
	 * absent a node is created and the name stored, so a second evaluate on orderService creates
	 * nothing more.
	 */
	public static void refreshEvaluate(GraphicalEditPart diagramPart, Diagram diagram, EvaluateType evaluate, Map<String, Object> services) {
		String expression = evaluate.getExpression();
		if (expression != null && expression.length() > 0) {
			// Expressions without a dot, such as "flowScope", name no service and are ignored.
			int index = expression.indexOf(".");
			if (index != -1) {
				String serviceName = expression.substring(0, index);
				Object service = services.get(serviceName);
				if (service == null) {
					WebFlowNode node = WebFlowViewManager.getInstance().getWebFlowNode("service");
					// The name is passed to the label view factory through a static field, set
					// before createNoMimic builds the node.
					WebFlowLabelViewFactory.serviceName = serviceName;

					CreationManager.createNoMimic(diagramPart, node);
					
					services.put(serviceName, serviceName);
				} else {
					// Replacing the Node with its name marks the node as used, so refreshServices
					// keeps it.
					if (service instanceof Node) {
						services.remove(serviceName);
						services.put(serviceName, serviceName);
					}
				}
			}
		}
	}
	
	/**
	 * Gets map of all service nodes in notation model
	 * 
	 * @return
	 */
	public static Map<String, Object> getServices(Diagram diagram) {
		Map<String, Object> services = new HashMap<String, Object>();
		for (Iterator<?> children = (diagram.getChildren().iterator()); 
				children.hasNext();) {
			Object child = children.next();
			if (child instanceof Node) {
				Node notationModelNode = (Node) child;
				// Both "service" and "zenlevikService" node types count as service nodes.
				if (notationModelNode.getType().equals("service") || 
						notationModelNode.getType().equals("zenlevikService")) {
					EAnnotation eAnnotation = notationModelNode.getEAnnotation("service");
					if (eAnnotation != null) {
						// With two nodes of the same name only the later child stays in the map;
						// nodes without the annotation never enter it and so are never deleted.
						String serviceName = eAnnotation.getDetails().get("name");
						services.put(serviceName, notationModelNode);
					}
				}
			}
		}
		return services;
	}

	/**
	 * Returns null for other node types or when the service annotation is missing.
	 */
	public static String getServiceName(Node node) {
		String name = null;
		if (node.getType().equals("service") || node.getType().equals("zenlevikService")) {
			EAnnotation eAnnotation = node.getEAnnotation("service");
			if (eAnnotation != null) {
				name = eAnnotation.getDetails().get("name");
			}
		}
		return name;
	}
	
	/**
	 * Compares names exactly and returns the first match, or null when none matches or the project
	 * model cannot be read.
	 */
	public static Service getService(Node node, String serviceNameTo) {
		IResource resource = ModelUtils.getIResource(node.eResource());
		IProject project = resource.getProject();

		Project zenlevikProject = null;
		Service found = null;
		try {
			zenlevikProject = (Project) ReferenceAdapterUtils.getKey(project).dereference();
			for (Iterator<?> i = zenlevikProject.getServices().iterator(); i
					.hasNext();) {
				Service service = (Service) i.next();
				if (service.getName().equals(serviceNameTo)) {
					found = service;
					break;
				}
			}
		} catch (PersistenceException e) {
			e.printStackTrace();
		}
		
		return found;
	}
}
