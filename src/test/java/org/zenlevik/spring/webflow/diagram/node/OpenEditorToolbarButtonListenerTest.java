/*
 * Checks the view-state toolbar button's open action against the booking sample inside the running
 * workbench. The work runs on the UI thread through TestHost.syncExec, because it reads the active
 * page and opens editors there. The button is tried twice on the same figureless edit part: first
 * with the state's view set to a JSP that does not exist, then with view unset, and the page's
 * editors are checked after each try.
 */
package org.zenlevik.spring.webflow.diagram.node;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.concurrent.Callable;

import org.eclipse.core.resources.IFile;
import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.junit.jupiter.api.Test;
import org.zenlevik.spring.webflow.DocumentRoot;
import org.zenlevik.spring.webflow.ViewStateType;
import org.zenlevik.spring.webflow.diagram.TestHost;

public class OpenEditorToolbarButtonListenerTest {

	/**
	 * The button opens the view state's JSP beside the flow file; a missing JSP opens nothing.
	 */
	@Test
	public void buttonOpensTheViewStatesJsp() throws Exception {
		// A plain resource set with no editing domain, so the eSet and eUnset calls below need no
		// transaction.
		Resource resource = new ResourceSetImpl().createResource(URI.createPlatformResourceURI(
				"/webflow-sample/WebContent/WEB-INF/flows/booking/booking-flow.xml", true), "org.zenlevik.spring.webflow.flow"); //$NON-NLS-1$ //$NON-NLS-2$
		resource.load(null);
		// The first view state, enterBookingDetails, whose JSP sits beside the flow file.
		final ViewStateType state = ((DocumentRoot) resource.getContents().get(0)).getFlow().getViewState().get(0);
		final IFile jsp = TestHost.sampleProject().getFile("WebContent/WEB-INF/flows/booking/enterBookingDetails.jsp"); //$NON-NLS-1$
		TestHost.syncExec(new Callable<Object>() {
			public Object call() {
				IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				View view = NotationFactory.eINSTANCE.createNode();
				view.setElement(state);
				GraphicalEditPart part = new GraphicalEditPart(view) {
					protected IFigure createFigure() {
						return null;
					}
				};
				state.eSet(state.eClass().getEStructuralFeature("view"), "missing.jsp"); //$NON-NLS-1$
				// The number of open editors is taken before the click so that it can be compared
				// with the count after it.
				int editors = page.getEditorReferences().length;
				new OpenEditorToolbarButtonListener().actionPerformed(part, null, null);
				assertEquals(editors, page.getEditorReferences().length);
				// With view unset, the JSP that opens is the one named after the state's id.
				state.eUnset(state.eClass().getEStructuralFeature("view"));
				new OpenEditorToolbarButtonListener().actionPerformed(part, null, null);
				assertNotNull(page.findEditor(new FileEditorInput(jsp)));
				// Closes every editor without saving, so no editor is left open for later tests.
				page.closeAllEditors(false);
				return null;
			}
		});
	}
}
