/*
 * Drives the start-state toggle action against the sample booking diagram on the user interface
 * thread. It finds the edit part of the reviewBooking state and hands it to the action as the
 * selection. It then checks and runs the action, and verifies both the flow model and the
 * decoration layer. The editor is closed without saving in the finally block, even when an
 * assertion fails.
 */
package org.zenlevik.spring.webflow.diagram.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editparts.LayerManager;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramRootEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.Test;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.diagram.TestHost;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramEditor;
import org.zenlevik.spring.webflow.util.TargetStateUtils;

public class ChangeStartStateActionTest {

	/**
	 * Checking the toggle on a state that is not the start state makes it the flow's start state,
	 * and the start decoration goes over to it.
	 */
	@Test
	public void toggleWritesStartStateAndMovesDecoration() throws Exception {
		// Editors, edit parts and figures must be touched on the display thread, so the whole body
		// runs through syncExec, which rethrows assertion failures to the test.
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				WebFlowDiagramEditor editor = (WebFlowDiagramEditor) IDE.openEditor(page,
						TestHost.sampleProject().getFile("WebContent/WEB-INF/flows/booking/booking-flow.webflow_diagram")); //$NON-NLS-1$
				try {
					FlowType flow = (FlowType) editor.getDiagram().getElement();
					GraphicalEditPart review = null;
					for (Object part : editor.getDiagramEditPart().getChildren()) {
						// Edit parts are matched to the state by identity with the model object
						// the utility returns.
						if (((IGraphicalEditPart) part).resolveSemanticElement() == TargetStateUtils.getState(flow, "reviewBooking")) { //$NON-NLS-1$
							review = (GraphicalEditPart) part;
						}
					}
					ChangeStartStateAction delegate = new ChangeStartStateAction();
					// A plain check-box action gives the delegate something whose checked state it
					// can both set and read.
					IAction action = new Action("", IAction.AS_CHECK_BOX) { //$NON-NLS-1$
					};
					delegate.selectionChanged(action, new StructuredSelection(review));
					// The selection handler reports through the checked flag whether the selected
					// state is already the start state; reviewBooking is not, so the flag is off.
					assertFalse(action.isChecked());
					action.setChecked(true);
					delegate.run(action);
					assertEquals("reviewBooking", flow.getStartState()); //$NON-NLS-1$
					// Runs every runnable waiting on the display until none is left, so queued
					// refresh work happens before the viewer is flushed and the layer read.
					while (Display.getCurrent().readAndDispatch()) {
					}
					editor.getDiagramGraphicalViewer().flush();
					List<IFigure> marks = new ArrayList<IFigure>();
					// The decoration layer holds marks for every node, so start marks are told
					// apart by tooltip text; exactly one must remain after the toggle.
					for (Object figure : LayerManager.Helper.find(review).getLayer(DiagramRootEditPart.DECORATION_UNPRINTABLE_LAYER).getChildren()) {
						if (((IFigure) figure).getToolTip() instanceof Label
								&& ((Label) ((IFigure) figure).getToolTip()).getText().startsWith("Execute this state first")) { //$NON-NLS-1$
							marks.add((IFigure) figure);
						}
					}
					assertEquals(1, marks.size());
					// the mark sits north-west of the state's center
					assertEquals(review.getFigure().getBounds().getCenter(), marks.get(0).getBounds().getCenter().translate(20, 20));
				} finally {
					page.closeEditor(editor, false);
				}
				return null;
			}
		});
	}
}
