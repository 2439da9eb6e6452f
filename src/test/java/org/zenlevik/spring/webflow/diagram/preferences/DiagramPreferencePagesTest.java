/*
 * Checks the diagram preference pages in two ways. One is through the workbench preferences dialog
 * against an open editor, the other through views that the GMF view service creates after the
 * store has changed. Both tests write the plug-in's preference store and reset every key they set
 * in a finally block, so later tests start from the defaults.
 */
package org.zenlevik.spring.webflow.diagram.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Callable;

import org.eclipse.core.resources.IFile;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.rulers.RulerProvider;
import org.eclipse.gmf.runtime.diagram.core.services.ViewService;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.preferences.IPreferenceConstants;
import org.eclipse.gmf.runtime.draw2d.ui.figures.FigureUtilities;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.Routing;
import org.eclipse.gmf.runtime.notation.RoutingStyle;
import org.eclipse.gmf.runtime.notation.ShapeStyle;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.Test;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.WebflowFactory;
import org.zenlevik.spring.webflow.diagram.TestHost;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramEditor;
import org.zenlevik.spring.webflow.diagram.part.WebFlowLinkDescriptor;
import org.zenlevik.spring.webflow.diagram.types.WebFlowElementTypes;

public class DiagramPreferencePagesTest {

	/**
	 * The General page with the four others under it, on the plug-in's store; the grid turned on in
	 * the Rulers And Grid page shows in the open diagram once the page is applied, with the rulers
	 * and the spacing of the store.
	 */
	@Test
	public void rulersAndGridPageReachesTheOpenDiagram() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				// This is the store behind the diagram's preferences hint, the one the pages and
				// the view factories read.
				IPreferenceStore store = WebFlowDiagramEditorPlugin.DIAGRAM_PREFERENCES_HINT.getPreferenceStore();
				IWorkbenchPage workbenchPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				IFile file = TestHost.sampleProject().getFile("WebContent/WEB-INF/flows/booking/booking-flow.webflow_diagram");
				// The editor opens before the store is written, so the values have to reach a
				// viewer that is already open. Rulers and spacing are set directly in the store,
				// while the grid goes through the page.
				IEditorPart editor = IDE.openEditor(workbenchPage, file);
				store.setValue(IPreferenceConstants.PREF_SHOW_RULERS, true);
				store.setValue(IPreferenceConstants.PREF_GRID_SPACING, 40);
				// Opening on the rulers and grid page id makes that page the selected one.
				PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(null,
						"org.zenlevik.spring.webflow.diagram.rulersAndGrid", null, null); //$NON-NLS-1$
				assertEquals(4, dialog.getPreferenceManager().find("org.zenlevik.spring.webflow.diagram.general") //$NON-NLS-1$
						.getSubNodes().length);
				// A non-blocking dialog lets the test drive the page while it is open.
				dialog.setBlockOnOpen(false);
				dialog.open();
				try {
					DiagramRulersAndGridPreferencePage page = (DiagramRulersAndGridPreferencePage) dialog.getSelectedPage();
					// The check box is found by its label text, mnemonic ampersand included.
					findButton((Composite) page.getControl(), "Show &grid").setSelection(true); //$NON-NLS-1$
					assertTrue(page.performOk());
					GraphicalViewer viewer = ((WebFlowDiagramEditor) editor).getDiagramGraphicalViewer();
					assertEquals(Boolean.TRUE, viewer.getProperty(SnapToGrid.PROPERTY_GRID_VISIBLE));
					assertEquals(Boolean.TRUE, viewer.getProperty(RulerProvider.PROPERTY_RULER_VISIBILITY));
					// The grid spacing of 40 reaches the viewer as a square 40 by 40 dimension.
					assertEquals(new Dimension(40, 40), viewer.getProperty(SnapToGrid.PROPERTY_GRID_SPACING));
				} finally {
					store.setToDefault(IPreferenceConstants.PREF_SHOW_RULERS);
					store.setToDefault(IPreferenceConstants.PREF_SHOW_GRID);
					store.setToDefault(IPreferenceConstants.PREF_GRID_SPACING);
					dialog.close();
					workbenchPage.closeEditor(editor, false);
				}
				return null;
			}
		});
	}

	/**
	 * A state made after the fill and line colour are changed has them in its shape style; a
	 * transition made after Rectilinear is chosen is routed so.
	 */
	@Test
	public void viewsMadeAfterAChangeTakeTheAppearanceAndRouting() throws Exception {
		IPreferenceStore store = WebFlowDiagramEditorPlugin.DIAGRAM_PREFERENCES_HINT.getPreferenceStore();
		// The colours and routing are written before any view is made, since they are read when a
		// view is created.
		PreferenceConverter.setValue(store, IPreferenceConstants.PREF_FILL_COLOR, new RGB(255, 255, 0));
		PreferenceConverter.setValue(store, IPreferenceConstants.PREF_LINE_COLOR, new RGB(255, 0, 0));
		store.setValue(IPreferenceConstants.PREF_LINE_STYLE, "rectilinear"); //$NON-NLS-1$
		try {
			FlowType flow = WebflowFactory.eINSTANCE.createFlowType();
			// A diagram of the spring-webflow kind for a fresh flow, with the same preferences
			// hint.
			Diagram diagram = ViewService.createDiagram(flow, "spring-webflow", WebFlowDiagramEditorPlugin.DIAGRAM_PREFERENCES_HINT); //$NON-NLS-1$
			// A persisted view state node, created from the viewState type.
			View state = ViewService.getInstance().createNode(new EObjectAdapter(WebflowFactory.eINSTANCE.createViewStateType()),
					diagram, "viewState", ViewUtil.APPEND, true, WebFlowDiagramEditorPlugin.DIAGRAM_PREFERENCES_HINT); //$NON-NLS-1$
			ShapeStyle shape = (ShapeStyle) state.getStyle(NotationPackage.Literals.SHAPE_STYLE);
			// Shape styles hold colours as integers, so the expected values go through
			// RGBToInteger. Fill is yellow (255, 255, 0) and line is red (255, 0, 0).
			assertEquals(FigureUtilities.RGBToInteger(new RGB(255, 255, 0)).intValue(), shape.getFillColor());
			assertEquals(FigureUtilities.RGBToInteger(new RGB(255, 0, 0)).intValue(), shape.getLineColor());
			// The transition's element type is looked up through the edge that the view manager
			// registers under transition.
			IElementType transition = WebFlowElementTypes.getElementType(WebFlowViewManager.getInstance().getWebFlowEdge("transition")); //$NON-NLS-1$
			// The link descriptor has null source and target. Only its semantic adapter, wrapping
			// a new transition, is passed to the view service.
			Edge edge = (Edge) ViewService.getInstance().createView(Edge.class, new WebFlowLinkDescriptor(null, null,
					WebflowFactory.eINSTANCE.createTransition(), transition, "transition").getSemanticAdapter(), diagram, null, ViewUtil.APPEND, //$NON-NLS-1$
					true, WebFlowDiagramEditorPlugin.DIAGRAM_PREFERENCES_HINT);
			// The rectilinear line style in the store has to show up as rectilinear routing on the
			// new edge.
			assertEquals(Routing.RECTILINEAR_LITERAL, ((RoutingStyle) edge.getStyle(NotationPackage.Literals.ROUTING_STYLE)).getRouting());
		} finally {
			store.setToDefault(IPreferenceConstants.PREF_FILL_COLOR);
			store.setToDefault(IPreferenceConstants.PREF_LINE_COLOR);
			store.setToDefault(IPreferenceConstants.PREF_LINE_STYLE);
		}
	}

	private static Button findButton(Composite parent, String text) {
		// Searches depth first through nested composites and returns the first button with exactly
		// this text, or null when none is found.
		for (Control child : parent.getChildren()) {
			if (child instanceof Button && text.equals(((Button) child).getText())) {
				return (Button) child;
			}
			Button found = child instanceof Composite ? findButton((Composite) child, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
