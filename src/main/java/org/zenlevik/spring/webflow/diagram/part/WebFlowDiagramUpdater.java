package org.zenlevik.spring.webflow.diagram.part;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.diagram.node.Connection;
import org.zenlevik.spring.webflow.diagram.node.ConnectionContext;
import org.zenlevik.spring.webflow.diagram.node.IConnectionSupport;
import org.zenlevik.spring.webflow.diagram.node.WebFlowCompartment;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.node.WebFlowView;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;
import org.zenlevik.spring.webflow.diagram.types.WebFlowElementTypes;
import org.zenlevik.spring.webflow.diagram.util.EObjectContext;

/**
 * @generated
 */
public class WebFlowDiagramUpdater {

	/**
	 * @generated
	 */
	public static List<WebFlowNodeDescriptor> getSemanticChildren(View view) {
		List<WebFlowNodeDescriptor> descriptors = new LinkedList<WebFlowNodeDescriptor>();
		EObject domainModel = view.getElement();
		if (domainModel != null) {
			List<WebFlowView> webFlowViews = WebFlowViewManager.getInstance().getWebFlowViews();
			for (WebFlowView webFlowView : webFlowViews) {
				if (webFlowView instanceof WebFlowNode)
					addSemanticChildren(descriptors, domainModel, (WebFlowNode)webFlowView);
			}
			return descriptors;
		}
		return descriptors;
	}

	public static void addContainerSemanticChildren(
			List<WebFlowNodeDescriptor> descriptors, EObject domainModel,
			WebFlowNode webFlowNode) {
		if (webFlowNode.isContainer()) {
			List<WebFlowNode> childNodes = webFlowNode.getNodes();
			if (childNodes != null) {
				for (WebFlowNode childNode : childNodes) {
					if (!childNode.isLabel())
						addSemanticChildren(descriptors, domainModel, childNode);
				}
				return;
			}
		}
	}

	public static void addSemanticChildren(List<WebFlowNodeDescriptor> descriptors,
			EObject domainModel, WebFlowNode webFlowNode) {
		String featureName = webFlowNode.getContainmentFeature();
		if (StringUtils.isBlank(featureName))
			return;

		EStructuralFeature feature = domainModel.eClass().getEStructuralFeature(featureName);
		if (feature != null) {
			Object value = domainModel.eGet(feature);
			if (value == null)
				return;

			if (feature.isMany()) {
				String dependsPolicy = webFlowNode.getDependsPolicy();
				String dependsFeature = webFlowNode.getDependsFeature();
				List<EObject> values = (List<EObject>)value;
				for (EObject currentValue : values) {
					// With the "null" policy, skip children whose depends feature is set
					if (!StringUtils.isBlank(dependsPolicy) && !StringUtils.isBlank(dependsFeature)) {
						if (dependsPolicy.equalsIgnoreCase("null")) { //$NON-NLS-1$
							feature = currentValue.eClass().getEStructuralFeature(dependsFeature);
							if (feature != null && currentValue.eGet(feature) != null)
								continue;
						}
					}

					descriptors.add(new WebFlowNodeDescriptor(currentValue, webFlowNode.getId()));
					addContainerSemanticChildren(descriptors, currentValue, webFlowNode);
				}
			} else {
				if (value instanceof EObject) {
					descriptors.add(new WebFlowNodeDescriptor((EObject)value, webFlowNode.getId()));
					addContainerSemanticChildren(descriptors, (EObject)value, webFlowNode);
				}
			}
		}
	}

	/**
	 * @generated
	 */
	public static List<WebFlowNodeDescriptor> getCompartmentSemanticChildren(WebFlowCompartment compartment, View view) {
		List<WebFlowNodeDescriptor> descriptors = new LinkedList<WebFlowNodeDescriptor>();
		EObject modelElement = view.getElement();
		if (modelElement != null && compartment != null) {
			EClass eClass = modelElement.eClass();
			List<WebFlowNode> nodes = compartment.getNodes();
			for (WebFlowNode node : nodes) {
				String featureName = node.getContainmentFeature();
				if (featureName != null && featureName.length() > 0) {
					EStructuralFeature feature = eClass.getEStructuralFeature(featureName);
					if (feature != null) {
						if (feature.isMany()) {
							List<EObject> values = (List<EObject>)modelElement.eGet(feature);
							if (values != null) {
								for (EObject currentValue : values) {
									descriptors.add(new WebFlowNodeDescriptor(currentValue, node.getId()));
								}
							}
						} else {
							descriptors.add(new WebFlowNodeDescriptor(modelElement, node.getId()));
						}
					}
				}
			}
			return descriptors;
		}
		return descriptors;
	}

	/**
	 * @generated
	 */
	public static Collection getContainedModelFacetLinks(Node node) {
		List<WebFlowLinkDescriptor> linkDescriptors = new LinkedList<WebFlowLinkDescriptor>();
		EObject model = node.getElement();
		if (model != null) {
			WebFlowNode canvasNode = WebFlowViewManager.getInstance().getWebFlowNode(node.getType());
			if (canvasNode != null) {
				List<Connection> connections = canvasNode.getConnections();
				for (Connection connection : connections) {
					if (connection.hasChildren()) {
						for (Connection childConnection : connection.getConnectionChildren()) {
							getContainedModelFacetLinksForConnection(model, linkDescriptors, childConnection);
						}
					} else {
						getContainedModelFacetLinksForConnection(model, linkDescriptors, connection);
					}
				}
				return linkDescriptors;
			}
		}

		return linkDescriptors;
	}


	private static void getContainedModelFacetLinksForConnection(EObject sourceModel,
			List<WebFlowLinkDescriptor> linkDescriptors, Connection connection)
	{
		String featureName = connection.getSourceFeature();
		if (featureName != null && featureName.length() > 0) {
			EObjectContext modelContext = new EObjectContext(sourceModel, featureName);
			EStructuralFeature feature = modelContext.getResolvedFeature();
			if (feature != null) {
				if (feature.isMany()) {
					List<EObject> linkModels = (List<EObject>)modelContext.getValue();
					if (linkModels != null) {
						for (EObject currentLinkModel : linkModels) {
							linkDescriptors.addAll(getWebFlowLinkDescriptors(connection,
									sourceModel, currentLinkModel));
						}
					}
				} else {
					EObject linkModel = (EObject)modelContext.getValue();
					if (linkModel != null) {
						linkDescriptors.addAll(getWebFlowLinkDescriptors(connection,
								sourceModel, linkModel));
					}
				}
			}
		}
	}

	private static List<WebFlowLinkDescriptor> getWebFlowLinkDescriptors(
			Connection connection, EObject sourceModel, EObject linkModel)
	{
		List<WebFlowLinkDescriptor> linkDescriptors = new LinkedList<WebFlowLinkDescriptor>();
		IConnectionSupport connectionSupport = connection.getEdge().getConnectionSupportInstance();
		if (connectionSupport != null) {
			ConnectionContext context = new ConnectionContext(connection);
			context.setModel(linkModel);
			if (!connectionSupport.checkConnection(context))
				return linkDescriptors;
		}

		if (connection.getEClass() != null) {
			String featureName = connection.getModelFeature();
			if (featureName != null && featureName.length() > 0) {
				EStructuralFeature feature = linkModel.eClass().getEStructuralFeature(featureName);
				if (feature != null) {
					if (feature.isMany()) {
						List<EObject> targetModels = (List<EObject>)linkModel.eGet(feature);
						for (EObject currentTargetModel : targetModels) {
							linkDescriptors.add(new WebFlowLinkDescriptor(sourceModel, currentTargetModel,
									linkModel, WebFlowElementTypes.getElementType(connection.getEdge()), connection.getEdgeId()));
						}
					} else {
						EObject targetModel = (EObject)linkModel.eGet(feature);
						if (targetModel == null) {
							// No target set: the link model itself is the target if it is an acceptable node type
							List<WebFlowNode> acceptableTargets = connection.getNodes();
							for (WebFlowNode acceptableTarget : acceptableTargets) {
								if (linkModel.eClass().equals(acceptableTarget.getEClass(false))) {
									linkDescriptors.add(new WebFlowLinkDescriptor(sourceModel, linkModel,
											linkModel, WebFlowElementTypes.getElementType(connection.getEdge()), connection.getEdgeId()));
									break;
								}
							}
						} else {
							linkDescriptors.add(new WebFlowLinkDescriptor(sourceModel, targetModel,
									linkModel, WebFlowElementTypes.getElementType(connection.getEdge()), connection.getEdgeId()));
						}
					}
				}
			}
		} else {
			linkDescriptors.add(new WebFlowLinkDescriptor(sourceModel, linkModel,
					linkModel, WebFlowElementTypes.getElementType(connection.getEdge()), connection.getEdgeId()));
		}
		return linkDescriptors;
	}

}
