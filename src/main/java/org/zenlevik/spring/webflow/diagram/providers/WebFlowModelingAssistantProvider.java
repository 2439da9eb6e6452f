/*
 * Modeling assistant that supplies popup-bar node types, connection types for link ends, and
 * selection of existing elements, all derived from the web-flow view model. Connection types come
 * from the connections declared on the node behind an edit part's view type, filtered against
 * element types the adaptable supplies. Each PseudoElementType among them is then stamped with the
 * source edit part so later edit-context advice can use it. Node types for a link end come from
 * the connection's support object. The select-existing operations are refused when every node of
 * the connection is a child node; otherwise a dialog lists candidate elements.
 */
package org.zenlevik.spring.webflow.diagram.providers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.service.IOperation;
import org.eclipse.gmf.runtime.diagram.ui.commands.CreateOrSelectElementCommand;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.ui.services.modelingassistant.ModelingAssistantProvider;
import org.eclipse.gmf.runtime.emf.ui.services.modelingassistant.SelectExistingElementForSourceOperation;
import org.eclipse.gmf.runtime.emf.ui.services.modelingassistant.SelectExistingElementForTargetOperation;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowDiagramEditPart;
import org.zenlevik.spring.webflow.diagram.node.Connection;
import org.zenlevik.spring.webflow.diagram.node.IConnectionSupport;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.node.WebFlowView;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramEditorUtil;
import org.zenlevik.spring.webflow.diagram.types.PseudoElementType;

public class WebFlowModelingAssistantProvider extends ModelingAssistantProvider {

	/**
	 * Only the two select-existing operations can be refused here; all other operations, and
	 * supported ones, fall through to the base provider's check.
	 */
	public boolean provides(IOperation operation) {
		if (operation instanceof SelectExistingElementForSourceOperation) {
			if (!isSelectExistingElementSupported(((SelectExistingElementForSourceOperation) operation).getRelationshipType())) {
				return false;
			}
		} else if (operation instanceof SelectExistingElementForTargetOperation) {
			if (!isSelectExistingElementSupported(((SelectExistingElementForTargetOperation) operation).getRelationshipType())) {
				return false;
			}
		}
		return super.provides(operation);
	}
	
	// Not supported only when the connection has nodes and all of them are child nodes.
	private boolean isSelectExistingElementSupported(IElementType relationshipType) {
		boolean supported = true;
		if (relationshipType instanceof PseudoElementType) {
			PseudoElementType elementType = (PseudoElementType) relationshipType;
			// The pseudo type is expected to carry a connection context here. Nodes [child, child]
			// give false; [child, non-child] gives true at the first non-child; an empty list, or
			// a relationship type that is not a PseudoElementType, stays true.
			List<WebFlowNode> nodes = elementType.getConnectionContext().getConnection().getNodes();
			if( nodes.size() > 0 )
			{
				supported = false;
				for (WebFlowNode node : nodes) {
					if(!node.isChild()) {
						supported = true;
						break;
					}
				}
			}
		}
		return supported;
	}
	
	/**
	 * Prepares all {@link PseudoElementType} found in <code>relations</code> for selecting existing
	 * DiagramElements.
	 * 
	 * @param connectionTypes list of {@link IElementType}
	 * @param sourceEditPart source edit part where link creation starts
	 */
	private void prepareConnectionTypes(List<IElementType> connectionTypes, IGraphicalEditPart sourceEditPart) { 
		// Mutates the pseudo type objects in place, so whichever edit part was set last is what
		// ContainmentContextAdvice later reads as the source of the edit context.
		for (IElementType connectionType : connectionTypes) {
			if (connectionType instanceof PseudoElementType) {
				((PseudoElementType) connectionType).setSourceEditPart(sourceEditPart);
			}
		}
	}
	
	private List<IElementType> getNodeTypes( IGraphicalEditPart editPart )
	{
		return getNodeTypesForRelationship( editPart, null );
	}

	private List<IElementType> getNodeTypesForRelationship( IAdaptable adaptable, IElementType relationshipType )
	{
		// If the adaptable does not adapt to an edit part, the null edit part makes the overload
		// below return an empty list.
		return getNodeTypesForRelationship( (IGraphicalEditPart)adaptable.getAdapter( IGraphicalEditPart.class ), relationshipType );
	}

	private List<IElementType> getNodeTypesForRelationship( IGraphicalEditPart editPart, IElementType relationshipType )
	{
		if( editPart != null )
		{
			// Types are offered only when a diagram edit part can be found for this edit part;
			// otherwise the immutable empty list is returned, which callers must not modify.
			Object diagramEditPart = WebFlowDiagramEditorUtil.getDiagramEditPart( editPart );
			if( diagramEditPart != null )
			{
				List<IElementType> nodeTypes = new ArrayList<IElementType>();
	
				if( relationshipType instanceof PseudoElementType )
				{
					PseudoElementType elementType = (PseudoElementType)relationshipType;
					// The connection's support object decides which node types may sit at the
					// other end, given this edit part and the connection context.
					IConnectionSupport connectionSupport = WebFlowViewManager.getConnectionSupport( elementType.getConnectionContext().getConnection() );
					nodeTypes.addAll( connectionSupport.getAvailableNodes( editPart, elementType.getConnectionContext() ) );
				}
		
				return nodeTypes;
			}
		}

		return Collections.emptyList();
	}
	

	public List<IElementType> getTypesForPopupBar(IAdaptable host) {
		IGraphicalEditPart editPart = (IGraphicalEditPart) host
				.getAdapter(IGraphicalEditPart.class);
		// The popup bar is populated only on the diagram edit part itself; every other edit part
		// gets an empty list.
		if (editPart instanceof WebFlowDiagramEditPart)
		{
			return getNodeTypes( editPart );
		}
		return Collections.emptyList();
	}
	
	public List<IElementType> getConnectionTypes( IAdaptable adaptable )
	{
		IGraphicalEditPart editPart = (IGraphicalEditPart)adaptable.getAdapter( IGraphicalEditPart.class );
		if( editPart != null )
		{
			Object diagramEditPart = WebFlowDiagramEditorUtil.getDiagramEditPart( editPart );
			if( diagramEditPart != null )
			{
				// The adaptable may also supply a list of element types, used below to filter
				// connections; when it gives null, no filtering is done.
				List<IElementType> incomingConnectionTypes = (List<IElementType>)adaptable.getAdapter( IElementType.class );
				List<IElementType> connectionTypes = new ArrayList<IElementType>();
				
				View view = editPart.getNotationView();
				// The node definition is looked up by the notation view's type string; a view that
				// does not map to a WebFlowNode contributes no connection types.
				WebFlowView webFlowView = WebFlowViewManager.getInstance().getWebFlowView(view.getType());
				if( webFlowView instanceof WebFlowNode )
				{
					List<Connection> connections = ((WebFlowNode)webFlowView).getConnections();
					if( connections.size() > 0 )
					{
						for( Connection connection : connections )
						{
							// A connection is skipped if any incoming type is not an instance of its edge.
							boolean ignoreFlag = false;
							if(incomingConnectionTypes != null)
							{
								for(IElementType incomingElementType : incomingConnectionTypes)
								{
									// With incoming types A and B, a connection whose edge accepts
									// A but not B is skipped as soon as B is checked.
									if(!connection.getEdge().isInstance(incomingElementType.getId()))
									{
										ignoreFlag = true;
										break;
									}
								}
							}
	
							if(!ignoreFlag)
							{
								IConnectionSupport connectionSupport = WebFlowViewManager.getConnectionSupport(connection);
								connectionTypes.addAll(connectionSupport.getAvailableConnections(editPart, connection));
							}
						}
					}
				}
				// The source edit part is stamped on each pseudo type before returning, so the
				// types handed to the caller already know where the link starts.
				prepareConnectionTypes(connectionTypes, editPart);
				return connectionTypes;
			}
		}
		
		return Collections.emptyList();
	}
	
	public List<IElementType> getRelTypesOnSource( IAdaptable source )
	{
		return getConnectionTypes( source ); 
	}

	/**
	 * The target side uses the same lookup as the source, so a node offers the same connection
	 * types whether it starts or ends a link.
	 */
	public List<IElementType> getRelTypesOnTarget( IAdaptable target )
	{
		return getConnectionTypes( target ); 
	}

	public List<IElementType> getRelTypesOnSourceAndTarget( IAdaptable source, IAdaptable target )
	{
		return getConnectionTypes( source );
	}

	/**
	 * For the source end the known end is the target, so node types are computed from the target's
	 * edit part; getTypesForTarget mirrors this with the source.
	 */
	public List<IElementType> getTypesForSource( IAdaptable target, IElementType relationshipType )
	{
		return getNodeTypesForRelationship( target, relationshipType );
	}

	public List<IElementType> getTypesForTarget( IAdaptable source, IElementType relationshipType )
	{
		return getNodeTypesForRelationship( source, relationshipType );
	}

	public EObject selectExistingElementForSource( IAdaptable target, IElementType relationshipType )
	{
		// An empty type list for this relationship means no dialog is shown and null is returned.
		return selectExistingElement( target, getTypesForSource( target, relationshipType ));
	}

	public EObject selectExistingElementForTarget( IAdaptable source, IElementType relationshipType )
	{
		return selectExistingElement( source, getTypesForTarget( source, relationshipType ));
	}
	
	/**
	 * Creates list of all available diagram elements which can be related to a diagram element described by adaptable
	 * and lets the user select one of them.
	 */
	protected EObject selectExistingElement(IAdaptable host, Collection<IElementType> types)
    {
		// Null is returned without any dialog when no types apply, no edit part is found, or no
		// candidates remain.
		if (types.isEmpty())
			return null;
		
		IGraphicalEditPart editPart = (IGraphicalEditPart) host.getAdapter( IGraphicalEditPart.class );
		if (editPart == null)
			return null;
		
		// Candidates come from the whole semantic model behind the root diagram: eAllContents
		// walks every descendant of the diagram's element, not just the host's container.
		Diagram diagram = (Diagram) ((View) editPart.getRoot().getContents().getModel());
		Collection<EObject> elements = new HashSet<EObject>();
		Iterator<EObject> it = diagram.getElement().eAllContents();
		while (it.hasNext())
        {
			EObject element = it.next();
			if (isApplicableElement(element, types))
				elements.add(element);	
        }
		
		if (elements.isEmpty())
			return null;
		
		return selectElement(elements.toArray(new EObject[elements.size()]));	
    }
	
	/**
	 * Checks whether existing element could be related via relationship determinated by list of types
	 */
	protected boolean isApplicableElement(EObject element, Collection<IElementType> types)
    {
		// every element is treated as applicable
		return true;
    }
	
	protected EObject selectElement(EObject[] elements)
    {
        // Must run on the UI thread, because Display.getCurrent() returns null on any other
        // thread.
        Shell shell = Display.getCurrent().getActiveShell();
		
		ILabelProvider labelProvider = new CreateOrSelectElementCommand.LabelProvider();
		ElementListSelectionDialog dialog = new ElementListSelectionDialog(shell, labelProvider);
        dialog.setMessage("Select Node");
        dialog.setTitle("Available Nodes");
        dialog.setMultipleSelection(false);
		dialog.setElements(elements);
		
		EObject selected = null;
        // Selection is single, so the first result is the chosen element; cancelling or closing
        // the dialog leaves null.
        if (dialog.open() == Window.OK)
        	selected = (EObject) dialog.getFirstResult();
		
		return selected;
    }
}
