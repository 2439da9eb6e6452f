/*
 * Provides the default connection behaviour for the flow diagram. It lists which connections and
 * target nodes a source edit part may offer, builds the semantic model when a connection is
 * created, and removes it with its cross-references on delete. Offered choices are
 * PseudoElementType entries that carry a connection context. createConnection works on such a
 * context in a fixed order: settle the model object, attach it to the source, point it at the
 * target, then run the edge's initializers.
 */
package org.zenlevik.spring.webflow.diagram.node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.emf.core.util.CrossReferenceAdapter;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.jface.viewers.BaseLabelProvider;
import org.eclipse.swt.graphics.Image;
import org.zenlevik.spring.webflow.WebflowFactory;
import org.zenlevik.spring.webflow.diagram.providers.InitializerManager;
import org.zenlevik.spring.webflow.diagram.types.PseudoElementType;
import org.zenlevik.spring.webflow.diagram.types.WebFlowElementTypes;
import org.zenlevik.spring.webflow.diagram.util.EObjectContext;

public class WebFlowConnectionSupport extends BaseLabelProvider implements IConnectionSupport {
	public static WebFlowConnectionSupport instance = new WebFlowConnectionSupport();
	
	public static WebFlowConnectionSupport getInstance() {
		return instance;
	}
	
	public WebFlowConnectionSupport() {}

	/**
	 * Only a model element still held in a resource can be deleted; a null or detached model gives
	 * false.
	 */
	public boolean canDelete(IConnectionContext context) {
		if (context.getModel() != null && context.getModel().eResource() != null) {
			return true;
		} else {
			return false;
		}
	}

	public void deleteConnection(IDeleteConnectionContext context) {
		EObject model = context.getModel();
		
		if (model != null && model.eResource() != null) {
			// tear down cross-references
			tearDownIncomingReferences(model);
			tearDownOutgoingReferences(model);
			
			// remove the element
			EcoreUtil.remove(model);
			
			// If the element still reports a resource after removal, it is also dropped from that
			// resource's top-level contents.
			Resource res = model.eResource();
			if (res != null) {
				res.getContents().remove(model);
			}
		}
	}

	/**
	 * Tears down the incoming cross-references to the element, excepting the
	 * containment reference (which is taken care of by
	 * {@link org.eclipse.emf.ecore.util.EcoreUtil#remove(EObject)}).
	 * 
	 * @param destructee
	 *            the element being destroyed
	 */
	protected void tearDownIncomingReferences(EObject destructee) {
		CrossReferenceAdapter crossReferencer = CrossReferenceAdapter.getExistingCrossReferenceAdapter(destructee);
		// Without an existing cross-reference adapter on the element, incoming references are
		// unknown and nothing is done.
		if (crossReferencer != null) {
			Collection inverseReferences = crossReferencer.getInverseReferences(destructee);

			if (inverseReferences != null) {
				int size = inverseReferences.size();

				if (size > 0) {
					// The settings are copied into an array, so the loop walks a fixed snapshot
					// while removals update the cross-referencer.
					EStructuralFeature.Setting[] settings = (EStructuralFeature.Setting[]) inverseReferences.toArray(new EStructuralFeature.Setting[size]);

					for (int i = 0; i < size; i++) {
						EStructuralFeature.Setting setting = settings[i];
						EReference eRef = (EReference) setting.getEStructuralFeature();

						// Only changeable, non-derived references that are neither containment nor
						// container are edited.
						if (eRef.isChangeable() && !eRef.isDerived() && !eRef.isContainment() && !eRef.isContainer()) {
							// remove the element from the cross referenced property
							EcoreUtil.remove(setting.getEObject(), eRef, destructee);
						}
					}
				}
			}
		}
	}

	/**
	 * Tears down the outgoing cross-references that the given element sources,
	 * excepting the eContainer reference (which will be taken care of by other
	 * processes. This is done by eUnsetting the reference on this object.
	 * 
	 * @param destructee
	 *            the element being destroyed
	 */
	protected void tearDownOutgoingReferences(EObject destructee) {
		Iterator iter = destructee.eClass().getEAllReferences().iterator();

		while (iter.hasNext()) {
			EReference reference = (EReference) iter.next();

			// Only set, changeable, non-derived, non-containment references with no opposite end
			// are unset; bidirectional references and the container link are left alone.
			if (reference.isChangeable() && !reference.isDerived() && !reference.isContainer() && !reference.isContainment()
					&& reference.getEOpposite() == null && destructee.eIsSet(reference)) {
				// set the value of the element to null
				destructee.eUnset(reference);
			}
		}
	}

	/**
	 * Rejects a target node outside the connection's allowed nodes and any connection whose
	 * maximum is zero. A missing target skips the node check, and every other case is allowed.
	 */
	public boolean canCreate(IConnectionContext context) {
		Connection connection = getConnection(context);

		// check the target and make sure we are allowed to go here
		if (context.getTarget() != null) {
			List<WebFlowNode> nodes = connection.getNodes();
			WebFlowNode targetNode = WebFlowViewManager.getInstance().getWebFlowNode(context.getTarget());
			
			if (!nodes.contains(targetNode)) {
				return false;
			}
		}
		
		if (connection.getMax() == 0) {
			return false;
		}
		
		if (context.getSource() == null) {
			// TODO check if we are in a predefined connector if so just return true otherwise false.
			return true;
		}

		return true;
	}

	/**
	 * setModel must supply the model before the source and model features are wired to it.
	 * Initializers run last so they see the fully linked model.
	 */
	public EObject createConnection(IConnectionContext context) {
		// create a connection;
		setModel(context);
		setSourceFeature(context);
		setModelFeature(context);
		executeInitializers(context);
		// TODO make this part of the node add operation using modeling elements
		return getModel(context);
	}
	
	/**
	 * A connection with children is expanded recursively when not condensed. When condensed, it is
	 * offered as one entry, and only if at least one target node is available. A leaf is offered
	 * when its source feature resolves. A single-valued feature counts only while unset. A
	 * many-valued one is offered once, or, for a model-based connection with a model feature, once
	 * per existing element whose model feature is empty. An empty or unresolved source feature
	 * gives no entries.
	 */
	public List<IElementType> getAvailableConnections(IGraphicalEditPart sourceEditPart, Connection connection) {
		List<IElementType> elementTypes = new ArrayList<IElementType>();
		
		if (connection.hasChildren()) {
			if (!connection.isCondensed()) {
				for (Connection childConnection : connection.getConnectionChildren()) {
					elementTypes.addAll(getAvailableConnections(sourceEditPart, childConnection));
				}

				return elementTypes;

			} else {
				IConnectionContext context = createConnectionContext(connection);

				if (getAvailableNodes(sourceEditPart, context).size() > 0) {
					elementTypes.addAll(getElementTypes(context));
				}
			} 
		} else {
			EObject model = sourceEditPart.getNotationView().getElement();
			EClass eClass = connection.getEClass();
			String featureName = connection.getSourceFeature();
			
			if (featureName != null && featureName.length() > 0) {
				EObjectContext eObjectContext = new EObjectContext(model, featureName);
				EStructuralFeature connectionFeature = eObjectContext.getResolvedFeature();

				if (connectionFeature != null) {
					if (!connectionFeature.isMany()) {
						if (model.eGet(connectionFeature) == null) {
							elementTypes.addAll(getElementTypes(createConnectionContext(connection)));
						}
					} else {
						// now check the modelFeature if it exists
						featureName = connection.getModelFeature();
						if (featureName != null && featureName.length() > 0 && connection.isModelBased()) {
							EStructuralFeature modelFeature = eClass.getEStructuralFeature(featureName);

							if (modelFeature != null) {
								// Each such element gets its own context with itself as model, so
								// creation links the existing object. Three elements with two
								// model features empty give two entries.
								List<EObject> many = (List<EObject>)model.eGet(connectionFeature);

								for (EObject current : many) {
									if (current.eGet(modelFeature) == null) {
										IConnectionContext context = createConnectionContext(connection);
										context.setModel(current);
										elementTypes.addAll(getElementTypes(context));
									}
								}
								
								return elementTypes;
							}
						} else {
							elementTypes.addAll(getElementTypes(createConnectionContext(connection)));
						}
					}
				}
			} 
		}
		
		return elementTypes;
	}
	
	/**
	 * Collects target node types for each direct child connection, or for the connection itself
	 * when it has none.
	 */
	public List<IElementType> getAvailableNodes(IGraphicalEditPart sourceEditPart, IConnectionContext context) {
		List<IElementType> elementTypes = new ArrayList<IElementType>();
		Connection connection = getConnection(context);

		if (connection.hasChildren()) {
			for (Connection childConnection : connection.getConnectionChildren()) {
				elementTypes.addAll(getAvailableNodes(sourceEditPart, childConnection, context));
			}

			return elementTypes;

		} else {
			elementTypes.addAll(getAvailableNodes(sourceEditPart, connection, context));
		}
			
		return elementTypes;
	}

	protected Connection getConnection(IConnectionContext context) {
		return context.getConnection();
	}
	
	protected EClass getEClass(IConnectionContext context) {
		return getConnection(context).getEClass();
	}
	
	protected EObject getModel(IConnectionContext context) {
		return context.getModel();
	}
	
	/**
	 * Keeps an existing model. Otherwise, if the connection's EClass equals the target's class,
	 * the target itself becomes the model. A different class gets a fresh instance from the
	 * factory, and no EClass also uses the target.
	 */
	protected void setModel(IConnectionContext context) {
		EObject model = getModel(context);

		if (model == null) {
			// type of node to create
			EClass eClass = getEClass(context);
			
			if (eClass != null) {
				if (eClass.equals(context.getTarget().eClass())) {
					model = context.getTarget();
				} else {
					model = WebflowFactory.eINSTANCE.create(eClass);
				}
			} else {
				model = context.getTarget();
			}

			context.setModel(model);		
		} 
	}
	
	protected void setSourceFeature(IConnectionContext context) {
		EObject model = getModel(context);
		
		// A model already contained somewhere, such as one picked from an existing list, is not
		// attached again.
		if (model.eContainer() != null) {
			// this is already established.
			return;
		}
		
		String featureName = getConnection(context).getSourceFeature();

		if (featureName != null && featureName.length() > 0) {
			// The sourceFeature name is resolved against the source through EObjectContext and the
			// model is stored there; an unresolved name leaves the model unattached.
			EObjectContext modelContext = new EObjectContext(context.getSource(), featureName);
			EStructuralFeature feature = modelContext.getResolvedFeature();

			if (feature != null) {
				modelContext.setValue(model);
			}
		}
	}
	
	protected void setModelFeature(IConnectionContext context) {
		EObject model = getModel(context);
		
		if (model.equals(context.getTarget())) {
			// model and target the connection is back on itself so no need for model feature
			return;
		}
		
		String featureName = getModelFeatureName(context);

		if (featureName != null && featureName.length() > 0) {
			EStructuralFeature feature = model.eClass().getEStructuralFeature(featureName);

			if (feature != null) {
				// A many-valued model feature gets the target appended; a single-valued one is
				// overwritten with it.
				if (feature.isMany()) {
					((Collection)model.eGet(feature)).add(context.getTarget());
				} else {
					model.eSet(feature, context.getTarget());
				}
			}
		}
	}
	
	protected String getModelFeatureName(IConnectionContext context) {
		return getConnection(context).getModelFeature();
	}
	
	protected void executeInitializers(IConnectionContext context) {
		InitializerManager.executeInitializers(getConnection(context).getEdge().getInitializers(), 
			new ConnectionInitializerContext(context.getSource(), context.getTarget(), getModel(context)));
	}
	
	protected List<IElementType> getElementTypes(IConnectionContext context) {
		List<IElementType> elementTypes = new ArrayList<IElementType>();
		Connection connection = context.getConnection();

		// Exactly one entry is produced, titled by getConnectionTitle and carrying the given
		// context.
		elementTypes.add(new PseudoElementType(WebFlowElementTypes.getElementType(connection.getEdge()), getConnectionTitle(context), context));
		
		return elementTypes;
	}
	
	/**
	 * A model-based connection is titled by the string value of its display-name feature on the
	 * context's model; others use the configured title. Any blank result, including a missing
	 * model, feature or value, becomes "UNKNOWN".
	 */
	protected String getConnectionTitle(IConnectionContext context) {
		Connection connection = context.getConnection();
		
		String title = null;
		
		// resolve any feature placeholders
		if (connection.isModelBased()) {
			EObject model = context.getModel();

			if (model != null) {
				String featureName = connection.getDisplayNameFeature();

				if (featureName != null && featureName.length() > 0) {
					EStructuralFeature feature = model.eClass().getEStructuralFeature(featureName);

					if (feature != null) {
						Object value = model.eGet(feature);
						if (value != null) {
							title = value.toString();
						}
					}
				}
			}
		} else {
			title = connection.getTitle();
		}
		
		if (StringUtils.isBlank(title)) {
			title = "UNKNOWN";
		}
		
		return title;
	}
	
	protected IConnectionContext createConnectionContext(Connection connection) {
		return new ConnectionContext(connection);
	}

	protected List<IElementType> getAvailableNodes(IGraphicalEditPart sourceEditPart, Connection connection, IConnectionContext context) {
		List<IElementType> elementTypes = new ArrayList<IElementType>();
		List<WebFlowNode> nodes = connection.getNodes();
		
		for (WebFlowNode node : nodes) {
			IElementType elementType;
			// Without an EClass on the connection, each node is checked against the source's
			// containment feature. With one, every node is offered with a fresh context, and only
			// a ConnectionOption or a child node also gets the source edit part.
			if (connection.getEClass(false) == null) {
				elementType = getAvailableNode(sourceEditPart, connection, context, node);
			} else {
				elementType = new PseudoElementType(WebFlowElementTypes.getElementType(node), node.getTitle(), new ConnectionContext(connection));
				
				if (connection instanceof ConnectionOption || node.isChild()) {
					((PseudoElementType)elementType).setSourceEditPart(sourceEditPart);
					
				}
			}

			if (elementType != null) {
				elementTypes.add(elementType);
			}
		}
		
		return elementTypes;
	}
	
	/**
	 * Offers the node only when the source's EClass has the node's containment feature. A
	 * single-valued feature must still be empty, and that entry gets the source edit part. A
	 * many-valued one is always offered, without it. A missing or unknown feature gives null,
	 * which the caller skips.
	 */
	protected IElementType getAvailableNode(IGraphicalEditPart sourceEditPart, Connection connection, IConnectionContext context, WebFlowNode webFlowNode) {
		PseudoElementType elementType = null;
		
		EObject source = sourceEditPart.getNotationView().getElement();
		String featureName = webFlowNode.getContainmentFeature();
		
		if (featureName != null && featureName.length() > 0) {
			EStructuralFeature feature = source.eClass().getEStructuralFeature(featureName);
			
			if (feature != null) {
				if (!feature.isMany()) {
					if (source.eGet(feature) == null) {
						elementType = new PseudoElementType(WebFlowElementTypes.getElementType(webFlowNode), webFlowNode.getTitle(), new ConnectionContextWrapper(context, connection));
						elementType.setSourceEditPart(sourceEditPart);
					}
				} else {
					elementType = new PseudoElementType(WebFlowElementTypes.getElementType(webFlowNode), webFlowNode.getTitle(), new ConnectionContextWrapper(context, connection));
				}
			}
		}
		
		return elementType;
	}

	public Image getImage(Object element) {
		return null;
	}

	public String getText(Object element) {
		return null;
	}

	public boolean checkConnection(IConnectionContext context) {
		return true;
	}

	public boolean nodeDeleted(Node nodeDeleted, Node topLevelNode, Edge sourceEdge, Connection connection) {
		return false;
	}
}
