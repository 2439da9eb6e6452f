/*
 * Builds the diagram editor's palette from the entry definitions held by
 * WebFlowPaletteEntryManager, starting with the entries whose parent id is "root".
 * createPaletteEntries walks a list of definitions and handles each one by kind. Groups become
 * stacks, drawers or plain groups, filled recursively with their own children. Tools are resolved
 * through WebFlowViewManager to a node or edge view. Node views yield entries that create shapes
 * through UnspecifiedTypeCreationTool, and edge views yield entries that create connections
 * through DynamicConnectionCreationTool. Definitions that cannot be built are logged or dropped
 * instead of being added.
 */
package org.zenlevik.spring.webflow.diagram.part;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.Tool;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteStack;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gmf.runtime.diagram.ui.tools.UnspecifiedTypeCreationTool;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.jface.resource.ImageDescriptor;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.node.WebFlowEdge;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.node.WebFlowPaletteEntry;
import org.zenlevik.spring.webflow.diagram.node.WebFlowPaletteEntryManager;
import org.zenlevik.spring.webflow.diagram.node.WebFlowPaletteGroup;
import org.zenlevik.spring.webflow.diagram.node.WebFlowPaletteTool;
import org.zenlevik.spring.webflow.diagram.node.WebFlowView;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;
import org.zenlevik.spring.webflow.diagram.types.WebFlowElementTypes;
import org.zenlevik.spring.webflow.diagram.util.DynamicConnectionCreationTool;

public class WebFlowPaletteFactory {

	/**
	 * Populates the given root with the top-level entries; nested containers are filled by
	 * recursion through createPaletteContainer.
	 */
	public void fillPalette(PaletteRoot paletteRoot) {
		createPaletteEntries(paletteRoot, getPaletteEntries("root"));//$NON-NLS-1$
	}

	private List<WebFlowPaletteEntry> getPaletteEntries(String parentId) {
		return WebFlowPaletteEntryManager.getSystemInstance().getPaletteEntriesByParent(parentId);
	}

	private void createPaletteEntries(PaletteContainer parent,
			List<WebFlowPaletteEntry> paletteEntryList) {
		// A null list means no children were defined, so nothing is added.
		if (paletteEntryList == null)
			return;

		for (Iterator<WebFlowPaletteEntry> iterator = paletteEntryList.iterator(); iterator.hasNext();) {
			Object paletteElement = null;
			Object stepPaletteEntry = iterator.next();
			// Entries that are neither groups nor tools are skipped, as are groups and tools whose
			// builders return null.
			if(stepPaletteEntry instanceof WebFlowPaletteGroup){
				paletteElement = createPaletteContainer((WebFlowPaletteGroup)stepPaletteEntry);
			}
			else if(stepPaletteEntry instanceof WebFlowPaletteTool){
				paletteElement = createPaletteTool((WebFlowPaletteTool)stepPaletteEntry);
			}			
			if(paletteElement != null)
				parent.add((PaletteEntry) paletteElement);
		}
	}

	private PaletteContainer createPaletteContainer(WebFlowPaletteGroup stepPaletteContainer) {
		List<WebFlowPaletteEntry> paletteEntryList = getPaletteEntries(stepPaletteContainer.getId());
		// A group with no defined children is dropped before any container is created.
		if(paletteEntryList == null || paletteEntryList.size() == 0)
			return null;
				
		PaletteContainer paletteContainer = null;
		// Stack takes precedence over drawer, and a group flagged as neither becomes a plain
		// PaletteGroup; only drawers honor the initially collapsed flag.
		if(stepPaletteContainer.isStack()){
			paletteContainer = new PaletteStack(stepPaletteContainer.getTitle(), stepPaletteContainer.getDescription(), null);
		}
		else if(stepPaletteContainer.isDrawer()){
			PaletteDrawer paletteDrawer = new PaletteDrawer(stepPaletteContainer.getTitle());
			if(stepPaletteContainer.isInitallyCollapsed())
				paletteDrawer.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
			paletteContainer = paletteDrawer;
		}
		else{
			paletteContainer = new PaletteGroup(stepPaletteContainer.getTitle());
		}

		ImageDescriptor imageDescriptor = stepPaletteContainer.getSmallImageDescriptor();
		if(imageDescriptor != null)
			paletteContainer.setSmallIcon(imageDescriptor);

		imageDescriptor = stepPaletteContainer.getLargeImageDescriptor();
		if(imageDescriptor != null)
			paletteContainer.setLargeIcon(imageDescriptor);

		// Children are built after the container exists so the recursion can add them straight
		// into it.
		createPaletteEntries(paletteContainer, paletteEntryList);
		
		// Every child may have been rejected, for example tools with unknown view ids, so an empty
		// container is logged and discarded even though entries were defined for it.
		if(paletteContainer.getChildren().size() == 0){
			WebFlowDiagramEditorPlugin.getInstance().logError("Palette Container [" + stepPaletteContainer.getId() 
					+ "] does not have any valid children and will not be displayed."); //$NON-NLS-1$ //$NON-NLS-2$
			paletteContainer = null;
		}
		
		return paletteContainer;
	}

	private PaletteEntry createPaletteTool(WebFlowPaletteTool stepPaletteTool) {
		// The tool's view id selects the canvas view; a view that is neither a node nor an edge
		// yields null without logging.
		WebFlowView canvasView = WebFlowViewManager.getInstance().getWebFlowView(stepPaletteTool.getViewId());
		PaletteEntry paletteEntry = null;		
		if(canvasView == null){
			WebFlowDiagramEditorPlugin.getInstance().logError("Palette Tool [" + stepPaletteTool.getId() 
					+ "] does not have a valid view id [" + stepPaletteTool.getViewId() + "]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		else if(canvasView instanceof WebFlowNode){
			paletteEntry = createNodeToolEntry(stepPaletteTool, (WebFlowNode)canvasView);
		}
		else if(canvasView instanceof WebFlowEdge){
			paletteEntry = createLinkToolEntry(stepPaletteTool, (WebFlowEdge)canvasView);
		}
		return paletteEntry;
	}
	
	/**
	 * The tool definition's title and icons win, and the node view's values fill in only when they
	 * are missing or the title is empty. The description always comes from the tool definition. If
	 * no element type is registered for the node, the type list stays empty.
	 */
	protected NodeToolEntry createNodeToolEntry(WebFlowPaletteTool stepPaletteTool, WebFlowNode canvasNode) {
		List<IElementType> types = new ArrayList<IElementType>(1);
		IElementType elementType = WebFlowElementTypes.getElementType(canvasNode);
		if (elementType != null) {
			types.add(elementType);
		}

		String title = stepPaletteTool.getTitle();
		if(title == null || title.length() == 0){
			title = canvasNode.getTitle();
		}

		String description = stepPaletteTool.getDescription();
		final NodeToolEntry entry = new NodeToolEntry(title, description, types);

		
		ImageDescriptor imageDescriptor = stepPaletteTool.getSmallImageDescriptor();
		if(imageDescriptor == null)
			imageDescriptor = canvasNode.getSmallImageDescriptor();
		entry.setSmallIcon(imageDescriptor);
		
		
		imageDescriptor = stepPaletteTool.getLargeImageDescriptor();
		if(imageDescriptor == null)
			imageDescriptor = canvasNode.getLargeImageDescriptor();
		entry.setLargeIcon(imageDescriptor);
		
		return entry;
	}

	/**
	 * Mirrors createNodeToolEntry for an edge view, producing an entry that creates connections
	 * instead of shapes.
	 */
	protected LinkToolEntry createLinkToolEntry(WebFlowPaletteTool stepPaletteTool, WebFlowEdge canvasEdge) {
		List<IElementType> types = new ArrayList<IElementType>(1);
		IElementType elementType = WebFlowElementTypes.getElementType(canvasEdge);
		if (elementType != null) {
			types.add(elementType);
		}

		String title = stepPaletteTool.getTitle();
		if(title == null || title.length() <= 0){
			title = canvasEdge.getTitle();
		}

		String description = stepPaletteTool.getDescription();
		final LinkToolEntry entry = new LinkToolEntry(title, description, types);

		
		ImageDescriptor imageDescriptor = stepPaletteTool.getSmallImageDescriptor();
		if(imageDescriptor == null)
			imageDescriptor = canvasEdge.getSmallImageDescriptor();
		entry.setSmallIcon(imageDescriptor);
		
		
		imageDescriptor = stepPaletteTool.getLargeImageDescriptor();
		if(imageDescriptor == null)
			imageDescriptor = canvasEdge.getLargeImageDescriptor();
		entry.setLargeIcon(imageDescriptor);
		
		return entry;
	}

	/**
	 * Palette entry that builds a new UnspecifiedTypeCreationTool for its element types each time
	 * a tool is requested, copying the entry's tool properties onto it.
	 */
	private static class NodeToolEntry extends ToolEntry {

		private final List<IElementType> elementTypes;

		private NodeToolEntry(String title, String description, List<IElementType> elementTypes) {
			super(title, description, null, null);
			this.elementTypes = elementTypes;
		}

		public Tool createTool() {
			Tool tool = new UnspecifiedTypeCreationTool(elementTypes);
			tool.setProperties(getToolProperties());
			return tool;
		}
	}

	/**
	 * Palette entry whose tools create connections of the held relationship types through
	 * DynamicConnectionCreationTool, with the entry's tool properties applied.
	 */
	private static class LinkToolEntry extends ToolEntry {

		private final List<IElementType> relationshipTypes;

		private LinkToolEntry(String title, String description, List<IElementType> relationshipTypes) {
			super(title, description, null, null);
			this.relationshipTypes = relationshipTypes;
		}

		public Tool createTool() {
			Tool tool = new DynamicConnectionCreationTool(relationshipTypes);
			tool.setProperties(getToolProperties());
			return tool;
		}
	}
}
