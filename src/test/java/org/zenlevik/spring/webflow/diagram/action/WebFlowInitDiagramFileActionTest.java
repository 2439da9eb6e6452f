package org.zenlevik.spring.webflow.diagram.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.zenlevik.spring.webflow.TargetStateType;
import org.zenlevik.spring.webflow.ViewStateType;
import org.zenlevik.spring.webflow.diagram.TestHost;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramEditor;
import org.zenlevik.spring.webflow.diagram.util.ServiceNodeUtil;

public class WebFlowInitDiagramFileActionTest {

	/**
	 * Finishing the wizard the action runs on a copy of the sample flow gives a diagram beside it,
	 * opened and arranged, with a node per state and one for the service the flow calls.
	 */
	@Test
	public void actionMakesDiagramWithANodePerState() throws Exception {
		IFolder folder = TestHost.sampleProject().getFolder("WebContent/WEB-INF/flows/init"); //$NON-NLS-1$
		folder.create(true, true, null);
		final IFile flow = folder.getFile("booking-flow.xml"); //$NON-NLS-1$
		TestHost.sampleProject().getFile("WebContent/WEB-INF/flows/booking/booking-flow.xml").copy(flow.getFullPath(), true, null); //$NON-NLS-1$
		int states = TestHost.syncExec(new Callable<Integer>() {
			public Integer call() {
				final IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				WebFlowInitDiagramFileAction delegate = new WebFlowInitDiagramFileAction();
				Action action = new Action() {
				};
				delegate.setActivePart(action, page.getActivePart());
				delegate.selectionChanged(action, new StructuredSelection(flow));
				assertTrue(action.isEnabled());
				// the wizard dialog is modal: finish it once it shows
				Display.getCurrent().asyncExec(new Runnable() {
					public void run() {
						WizardDialog dialog = (WizardDialog) Display.getCurrent().getActiveShell().getData();
						dialog.getCurrentPage().getWizard().performFinish();
						dialog.close();
					}
				});
				delegate.run(action);
				try {
					return check((WebFlowDiagramEditor) page.getActiveEditor());
				} finally {
					page.closeAllEditors(false);
				}
			}
		});
		assertTrue(flow.getParent().getFile(new Path("booking-flow.webflow_diagram")).exists()); //$NON-NLS-1$
		assertEquals(6, states);
	}

	/**
	 * @return the number of states in the editor's diagram, once it is found arranged, the start
	 *         state heading the ranks and no state covering another, with the service the flow calls
	 */
	private static int check(WebFlowDiagramEditor editor) {
		// the bean the flow's evaluations call shows as a service
		assertEquals(Collections.singleton("bookingService"), ServiceNodeUtil.getServices(editor.getDiagram()).keySet()); //$NON-NLS-1$
		editor.getDiagramGraphicalViewer().flush();
		((FigureCanvas) editor.getDiagramGraphicalViewer().getControl()).getLightweightSystem().getUpdateManager()
				.performUpdate();
		List<Rectangle> placed = new ArrayList<Rectangle>();
		Rectangle start = null;
		for (Object child : editor.getDiagramEditPart().getChildren()) {
			IGraphicalEditPart part = (IGraphicalEditPart) child;
			EObject state = part.resolveSemanticElement();
			if (state instanceof TargetStateType) {
				Rectangle bounds = part.getFigure().getBounds();
				for (Rectangle other : placed) {
					assertFalse(bounds.intersects(other), bounds + " covers " + other);
				}
				placed.add(bounds);
				start = state instanceof ViewStateType && "enterBookingDetails".equals(((ViewStateType) state).getId()) ? bounds : start;
			}
		}
		for (Rectangle bounds : placed) {
			assertTrue(bounds == start || start.bottom() < bounds.y, start + " above " + bounds);
		}
		return placed.size();
	}
}
