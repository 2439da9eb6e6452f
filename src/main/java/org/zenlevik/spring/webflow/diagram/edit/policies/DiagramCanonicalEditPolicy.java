/*
 * Keeps the notation of a web-flow diagram in step with its semantic model: child views follow the
 * element list that WebFlowDiagramUpdater reports for the host view, and connection views follow
 * the links collected from every node of the diagram. refreshSemantic drives the pass by
 * refreshing children first and connections after. It lays out new children when more than one
 * appeared, and it makes all new views immutable. The base class's semantic-connection hooks
 * return an empty list, null ends and false, so connections are handled by refreshConnections.
 * That method matches existing edges against computed link descriptors, deletes leftovers and
 * creates the rest, treating the two edges that meet at an "edge node" as one link.
 */
package org.zenlevik.spring.webflow.diagram.edit.policies;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.commands.DeferredLayoutCommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.CanonicalConnectionEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateConnectionViewRequest;
import org.eclipse.gmf.runtime.diagram.ui.util.EditPartUtil;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.WebflowPackage;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.node.WebFlowEdge;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.node.WebFlowView;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramUpdater;
import org.zenlevik.spring.webflow.diagram.part.WebFlowLinkDescriptor;
import org.zenlevik.spring.webflow.diagram.part.WebFlowNodeDescriptor;

public class DiagramCanonicalEditPolicy extends CanonicalConnectionEditPolicy {

	/**
	 * Filled on the first getFeaturesToSynchronize call by populateFeaturesToSynchronize and
	 * cached from then on; it stays null until that call.
	 */
	Set myFeaturesToSynchronize;
	
	/**
	 * Unwraps each node descriptor to its model element in the updater's order, so the base class
	 * compares views against plain EObjects.
	 */
	protected List getSemanticChildrenList() {
		List result = new LinkedList();
		View viewObject = (View) getHost().getModel();
		List<WebFlowNodeDescriptor> semanticChildren = WebFlowDiagramUpdater.getSemanticChildren(viewObject);
		for(WebFlowNodeDescriptor descriptor : semanticChildren)
			result.add(descriptor.getModelElement());
		return result;
	}
	
	/**
	 * Views typed "service" are kept even when judged orphaned; a view of any other type may be
	 * removed.
	 */
	protected boolean shouldDeleteView(View view) {
		if (view.getType().equals("service")) {
			return false;
		}
		return true;
	}
	
	 /**
	  * A view with an element is orphaned only when four things hold. Its element has left
	  * semanticChildren, and it is not a resolved instance of its definition's eclass (or there is
	  * no eclass). Its node definition is not external, and its container's definition is the one
	  * its definition names as parent.
	  */
	 protected boolean isOrphaned(Collection semanticChildren, View view) {
		 
		// if element is null, delete the view only when its type has an eclass
		 if(view.getElement() == null) { 
			 WebFlowView webFlowView = WebFlowViewManager.getInstance().getWebFlowView(view.getType());
			 
			if(webFlowView != null) {
				if(webFlowView.getEClass(true) != null) {
					return true;
				}
			}
			return false;
		 }

		 // otherwise, look to see if the element is still in the model
		 boolean orphaned = !semanticChildren.contains(view.getElement());
		 if (orphaned) {			 
			WebFlowView webFlowView = WebFlowViewManager.getInstance().getWebFlowView(view.getType());
			
			// a FlowType element on a view without an eclass is never deleted
			if(webFlowView.getEClass(false) == null &&
					(view.getElement() instanceof FlowType)) {
				return false;
			}
			
			// keep the view while the element is a resolved instance of the view's eclass
			EClass eClass = webFlowView.getEClass(false);
			if(eClass == null || !eClass.isInstance(view.getElement()) || view.getElement().eIsProxy()) {
				// external nodes are never deleted
				if(webFlowView instanceof WebFlowNode) {
					if( ((WebFlowNode)webFlowView).isExternal()) {
						return false;
					}
				}	
				
				// retrieve the parent WebFlowView
				WebFlowView parent = 
					WebFlowViewManager.getInstance().getWebFlowView( ((View)view.eContainer()).getType() );
				 
				// orphaned only if the view still sits under its expected parent
				if(webFlowView.getParent() == parent) {
					return true;
				}
			}
		 }
					 
		 // Reached when the element is still a semantic child or one of the checks above kept the
		 // view.
		 return false;		
	}
	
	/**
	 * A null default hint means the base class is given no factory hint when it creates child
	 * views.
	 */
	protected String getDefaultFactoryHint() {
		return null;
	}	
	
	/**
	 * The returned features are those whose changes prompt a canonical refresh of this diagram.
	 */
	protected Set getFeaturesToSynchronize() {
		if (myFeaturesToSynchronize == null) {
			populateFeaturesToSynchronize();
		}
		return myFeaturesToSynchronize;
	}
	
	/**
	 * For each node definition known to WebFlowViewManager, this adds the FlowType feature named
	 * by its containment feature. Edits to any of those FlowType lists therefore refresh the
	 * diagram. Names shared by several nodes collapse into one set entry, and a name FlowType
	 * lacks adds null.
	 */
	protected void populateFeaturesToSynchronize() {
				
		List<WebFlowView> canvasViews = WebFlowViewManager.getInstance().getWebFlowViews();

		myFeaturesToSynchronize = new HashSet();

		for(WebFlowView canvasView : canvasViews) {
			if(canvasView instanceof WebFlowNode) {
				
				WebFlowNode canvasNode = (WebFlowNode)canvasView;

				EStructuralFeature containmentFeature = 
					WebflowPackage.eINSTANCE.getFlowType().getEStructuralFeature(canvasNode.getContainmentFeature());
				
				myFeaturesToSynchronize.add(containmentFeature);
			}
		}
	}
	
	/**
	 * No connections are listed here, so the base class's semantic-connection refresh has nothing
	 * to do. refreshSemantic calls refreshConnections instead.
	 */
	protected List getSemanticConnectionsList() {
		return Collections.EMPTY_LIST;
	}
	
	/**
	 * With no semantic connections listed, these end lookups are not used.
	 */
	protected EObject getSourceElement(EObject relationship) {		
		return null;
	}
	
	protected EObject getTargetElement(EObject relationship) {			
		return null;
	}
	
	/**
	 * No edge enters the base class's connection comparison, since refreshConnections reconciles
	 * all edges itself.
	 */
	protected boolean shouldIncludeConnection(Edge connector, Collection children) {
		return false;
	}
	
	/**
	 * Prints the new state when tracing is on, then defers to the base class.
	 */
	public void enableRefresh(boolean enable) {
		if (WebFlowDiagramEditorPlugin.isTraceEnabled()) {
			System.out
					.println("Diagram canonical edit policy refresh enabled: " + enable);
		}
		super.enableRefresh(enable);
	}
	
	/**
	 * Children are refreshed before connections, so collectAllLinks walks a tree that already
	 * holds the new node views and can map link ends to them.
	 */
	protected void refreshSemantic() {
		List createdViews = new LinkedList();
		createdViews.addAll(refreshSemanticChildren());
		List createdConnectionViews = new LinkedList();
		createdConnectionViews.addAll(refreshSemanticConnections());
		createdConnectionViews.addAll(refreshConnections());

		// A single new view is left where it was placed; only two or more trigger a layout of the
		// host.
		if (createdViews.size() > 1) {
			// perform a layout of the container
			DeferredLayoutCommand layoutCmd = new DeferredLayoutCommand(host()
					.getEditingDomain(), createdViews, host());
			executeCommand(new ICommandProxy(layoutCmd));
		}

		// Connection views join the list only after layout has been queued, so layout covers nodes
		// only. Node and connection views alike are then made immutable.
		createdViews.addAll(createdConnectionViews);
		makeViewsImmutable(createdViews);
	}
	
	private Diagram getDiagram() {
		return ((View) getHost().getModel()).getDiagram();
	}
	
	/**
	 * Reconciles diagram edges with computed links. Edges removed from the copied list are kept,
	 * and descriptors removed from linkDescriptors are treated as already drawn. Whatever edges
	 * remain are deleted, and whatever descriptors remain are created.
	 */
	private Collection refreshConnections() {
		if (WebFlowDiagramEditorPlugin.isTraceEnabled()) {
			System.out.println("Diagram - Refreshing connections: ");
		}
		// Maps each semantic element to the first node view met for it; collectAllLinks fills it,
		// and createConnections uses it to find connection ends.
		Map domain2NotationMap = new HashMap();
		HashMap<View,EdgeNodeDescriptor> edgeNodes = new HashMap<View,EdgeNodeDescriptor>();
		Collection linkDescriptors = collectAllLinks(getDiagram(), domain2NotationMap);

		if (WebFlowDiagramEditorPlugin.isTraceEnabled()) {
			Iterator linksIterator = linkDescriptors.iterator();
			while (linksIterator.hasNext())
				System.out.println("\tComputed Link: " + linksIterator.next());
		}

		// A copy, so edges can be dropped from the delete list without touching the diagram's own
		// list.
		Collection edges = new LinkedList(getDiagram().getEdges());
		Iterator edgesIterator = edges.iterator();
		while (edgesIterator.hasNext()) {
			Edge edge = (Edge) edgesIterator.next();
			if (WebFlowDiagramEditorPlugin.isTraceEnabled()) {
				System.out.println("\tEdge: " + edge);
			}
			if (edge.getElement() == null) {
				if (WebFlowDiagramEditorPlugin.isTraceEnabled()) {
					System.out
							.println("\t\tNotation only edge - no need to compare against semantic edges");
				}
				// Edges with no element are taken out of the list, so this pass never deletes
				// them.
				edgesIterator.remove();
				continue;
			}
			String diagramLinkVisualID = edge.getType();
			// An edge leaving an edge node is that node's outgoing half (targetEdge), and one
			// arriving at it is the incoming half (sourceEdge). Example: A -> E -> B with E an
			// edge node gives sourceEdge A->E and targetEdge E->B. Both halves leave the delete
			// list here, so a pair that matches no link later is kept as is.
			if(isEdgeNode(edge, edge.getSource())) {
				EdgeNodeDescriptor edgeNodeDescriptor = edgeNodes.get(edge.getSource()); 
				if(edgeNodeDescriptor == null) {
					edgeNodeDescriptor = new EdgeNodeDescriptor();
					edgeNodeDescriptor.edgeNode = edge.getSource();
					edgeNodes.put(edge.getSource(), edgeNodeDescriptor);
				}
				edgeNodeDescriptor.targetEdge = edge;
				edgesIterator.remove();
			} else if(isEdgeNode(edge, edge.getTarget())) {
				EdgeNodeDescriptor edgeNodeDescriptor = edgeNodes.get(edge.getTarget()); 
				if(edgeNodeDescriptor == null) {
					edgeNodeDescriptor = new EdgeNodeDescriptor();
					edgeNodeDescriptor.edgeNode = edge.getTarget();
					edgeNodes.put(edge.getTarget(), edgeNodeDescriptor);
				}
				edgeNodeDescriptor.sourceEdge = edge;
				edgesIterator.remove();
			} else {
				EObject diagramLinkObject = edge.getElement();
				EObject diagramLinkSrc = edge.getSource().getElement();
				EObject diagramLinkDst = edge.getTarget().getElement();
				Iterator LinkDescriptorsIterator = linkDescriptors.iterator();
				boolean edgeKept = false;
				while (LinkDescriptorsIterator.hasNext()) {
					WebFlowLinkDescriptor nextLinkDescriptor = (WebFlowLinkDescriptor) LinkDescriptorsIterator
							.next();
					// Element, source and destination are matched by identity and the visual id by
					// equality. On a match the edge is kept and the descriptor is not recreated.
					// The loop goes on afterwards, so one edge can absorb several identical
					// descriptors; the edge leaves the deletion list once.
					if (diagramLinkObject == nextLinkDescriptor
							.getModelElement()
							&& diagramLinkSrc == nextLinkDescriptor.getSource()
							&& diagramLinkDst == nextLinkDescriptor
									.getDestination()
							&& diagramLinkVisualID.equals(nextLinkDescriptor
									.getVisualID())) {
							if (!edgeKept) {
								edgesIterator.remove();
								edgeKept = true;
							}
							LinkDescriptorsIterator.remove();
					}
				}
			}
		} 
		
		// Replacement descriptors are gathered apart and added after the loop, so linkDescriptors
		// is not changed while it is being iterated.
		Set edgeNodeDescriptors = new HashSet();
		for(EdgeNodeDescriptor currentEdgeNodeDescriptor : edgeNodes.values()) {
			Iterator LinkDescriptorsIterator = linkDescriptors.iterator();
			while(LinkDescriptorsIterator.hasNext()) {
				WebFlowLinkDescriptor linkDescriptor = 
					(WebFlowLinkDescriptor)LinkDescriptorsIterator.next();
				// A matching pair means the link is already drawn. Each half whose outer end
				// points elsewhere goes back to the delete list, and a descriptor is queued from
				// the link's end to the kept edge node. Example: link A->B drawn as A'->E->B
				// deletes A'->E and queues A->E.
				if(currentEdgeNodeDescriptor.matches(linkDescriptor)) {
				
					if(!currentEdgeNodeDescriptor.sourceEdgeMatches(linkDescriptor)) {
						// remove the source edge and replace with edge from linkDescriptor
						edges.add(currentEdgeNodeDescriptor.sourceEdge);
						// The target here is the edge node's View, not a semantic element;
						// getEditPart accepts a View directly for this case.
						edgeNodeDescriptors.add(
								new WebFlowLinkDescriptor(
										 linkDescriptor.getSource(),
										 currentEdgeNodeDescriptor.sourceEdge.getTarget(),
										 linkDescriptor.getModelElement(),
										 (IElementType)linkDescriptor.getSemanticAdapter().getAdapter(IElementType.class),
										 linkDescriptor.getVisualID()
										));					    
					}
					if(!currentEdgeNodeDescriptor.targetEdgeMatches(linkDescriptor)) {
						edges.add(currentEdgeNodeDescriptor.targetEdge);
						edgeNodeDescriptors.add(
								new WebFlowLinkDescriptor(
										 currentEdgeNodeDescriptor.targetEdge.getSource(),
										 linkDescriptor.getDestination(),
										 linkDescriptor.getModelElement(),
										 (IElementType)linkDescriptor.getSemanticAdapter().getAdapter(IElementType.class),
										 linkDescriptor.getVisualID()
										));
					}

					// The matched link is consumed, so another edge node with the same element and
					// type cannot match it as well.
					LinkDescriptorsIterator.remove();
				}
			}
		}
		
		linkDescriptors.addAll(edgeNodeDescriptors);													

		if (WebFlowDiagramEditorPlugin.isTraceEnabled()) {
			System.out.println("Edges to delete: "); //$NON-NLS-1$
			for (Iterator i = edges.iterator(); i.hasNext();) {
				System.out.println("\t" + i.next());
			}
		}
		// Deletes plain edges that matched no descriptor and edge-node halves sent back above.
		deleteViews(edges.iterator());
		
		if (WebFlowDiagramEditorPlugin.isTraceEnabled()) {
			System.out.println("Edges to create: "); //$NON-NLS-1$
			for (Iterator i = linkDescriptors.iterator(); i.hasNext();) {
				System.out.println("\t" + i.next());
			}
		}
				
		// Returns adapters only for connection views that were actually created.
		return createConnections(linkDescriptors, domain2NotationMap);
	}
	
	/**
	 * Holds the two edges meeting at one edge node; refreshConnections keys it by that node's
	 * view. An edge that is missing leaves its field null, and matches then fails.
	 */
	private class EdgeNodeDescriptor {
		public View edgeNode;
		public Edge sourceEdge;
		public Edge targetEdge;
		
		/**
		 * All three views must carry the link's model element, and both edges must have the link's
		 * visual id. An edge node missing one of its edges matches no link.
		 */
		public boolean matches(WebFlowLinkDescriptor linkDescriptor) {
			 if (sourceEdge != null && targetEdge != null &&
				edgeNode.getElement() == linkDescriptor.getModelElement() &&
				sourceEdge.getElement() == linkDescriptor.getModelElement() &&
				targetEdge.getElement() == linkDescriptor.getModelElement() &&
				sourceEdge.getType().equals(linkDescriptor.getVisualID()) &&
				targetEdge.getType().equals(linkDescriptor.getVisualID()) ){
				 return true;
			 }
			 return false;
		}
		
		/**
		 * Compares only the outer end, the element of the view the incoming half starts from; it
		 * is called only after matches, so sourceEdge is non-null.
		 */
		public boolean sourceEdgeMatches(WebFlowLinkDescriptor linkDescriptor) {
			if(sourceEdge.getSource().getElement() == linkDescriptor.getSource()) {
				return true;
			}
			return false;
		}
		
		/**
		 * Same check for the outgoing half: the element of the view it ends at must be the link's
		 * destination.
		 */
		public boolean targetEdgeMatches(WebFlowLinkDescriptor linkDescriptor) {
			if(targetEdge.getTarget().getElement() == linkDescriptor.getDestination()) {
				return true;
			}
			return false;
		}
	}
	
	/**
	 * True when the edge's definition declares an edge node and the view's node definition has the
	 * same id.
	 */
	private boolean isEdgeNode(Edge edge, View view) {
		WebFlowEdge webFlowEdge = WebFlowViewManager.getInstance().getWebFlowEdge(edge.getType());
		
		boolean isEdgeNode = false;
		if(webFlowEdge.getEdgeNode() != null) {
			WebFlowNode webFlowNode = WebFlowViewManager.getInstance().getWebFlowNode(view.getType());
			
			if(webFlowNode.getId().equals(webFlowEdge.getEdgeNode().getId())) {
				isEdgeNode = true;
			} 
		}
		
		return isEdgeNode;
	}

	/**
	 * Walks the view tree depth-first through children and outgoing edges, collecting the links
	 * WebFlowDiagramUpdater finds in each node's element. Only Node views contribute links; edges
	 * are entered just to reach their children. The map check lets an element shown by several
	 * nodes add its links once, mapped to the first view met.
	 */
	private Collection collectAllLinks(View view, Map domain2NotationMap) {
		Collection result = new LinkedList();
		if (view instanceof Node && view.getElement() != null
				&& !domain2NotationMap.containsKey(view.getElement())) {
			result.addAll(WebFlowDiagramUpdater
					.getContainedModelFacetLinks((Node) view));
			domain2NotationMap.put(view.getElement(), view);
		}
		for (Iterator children = view.getChildren().iterator(); children
				.hasNext();) {
			result.addAll(collectAllLinks((View) children.next(),
					domain2NotationMap));
		}
		for (Iterator edges = view.getSourceEdges().iterator(); edges.hasNext();) {
			result.addAll(collectAllLinks((View) edges.next(), domain2NotationMap));
		}
		return result;
	}
	
    /**
     * Connection views are created only when no write transaction is already in progress for the
     * host.
     */
    private boolean shouldCreateConnections() {
		boolean inWriteTransaction = false;
		inWriteTransaction = EditPartUtil
				.isWriteTransactionInProgress(
						(IGraphicalEditPart) getHost(), false, false);
		return !inWriteTransaction;
	}
	
	/**
	 * A descriptor whose source or destination has no registered edit part is skipped. The request
	 * goes to the source part as a connection start, and that command is not used. It then goes to
	 * the target part as a connection end, and that command is run when executable. The adapter of
	 * the view it made is collected.
	 */
	private Collection createConnections(Collection linkDescriptors, Map domain2NotationMap) {
		List adapters = new LinkedList();
		if (!shouldCreateConnections()) {
			return adapters;
		}
		for (Iterator linkDescriptorsIterator = linkDescriptors.iterator(); linkDescriptorsIterator
				.hasNext();) {
			WebFlowLinkDescriptor nextLinkDescriptor = (WebFlowLinkDescriptor) linkDescriptorsIterator
					.next();
			EditPart sourceEditPart = getEditPart(nextLinkDescriptor
					.getSource(), domain2NotationMap);
			EditPart targetEditPart = getEditPart(nextLinkDescriptor
					.getDestination(), domain2NotationMap);			
			if (sourceEditPart == null || targetEditPart == null) {
				continue;
			}
			CreateConnectionViewRequest.ConnectionViewDescriptor descriptor = new CreateConnectionViewRequest.ConnectionViewDescriptor(
					nextLinkDescriptor.getSemanticAdapter(), null,
					ViewUtil.APPEND, true,
					((IGraphicalEditPart) getHost())
							.getDiagramPreferencesHint());
			CreateConnectionViewRequest ccr = new CreateConnectionViewRequest(
					descriptor);
			ccr.setType(REQ_CONNECTION_START);
			ccr.setSourceEditPart(sourceEditPart);
			sourceEditPart.getCommand(ccr);
			ccr.setTargetEditPart(targetEditPart);
			ccr.setType(REQ_CONNECTION_END);
			Command cmd = targetEditPart.getCommand(ccr);
			if (cmd != null && cmd.canExecute()) {
				executeCommand(cmd);
				IAdaptable viewAdapter = (IAdaptable) ccr.getNewObject();
				if (viewAdapter != null) {
					adapters.add(viewAdapter);
				}
			}
		}
		return adapters;
	}
	
	/**
	 * Finds the element's view through the map, falling back to the element itself when it is a
	 * View (edge-node ends). It returns the viewer's edit part registered for that view, or null.
	 */
	private EditPart getEditPart(EObject domainModelElement, Map domain2NotationMap) {
		View view = (View) domain2NotationMap.get(domainModelElement);
		if (view == null) {
			if(domainModelElement instanceof View) {
				view = (View)domainModelElement;
			} 
		}
		if (view != null) {
			return (EditPart) getHost().getViewer().getEditPartRegistry().get(
					view);
		}
		return null;
	}
}
