/*
 * Runs the diagram creation wizard in the workbench against the sample project and checks the
 * files it writes. The dialog opens without blocking, on the UI thread, so the test can name the
 * diagram "orders", step to the domain model page and call performFinish itself. Afterwards the
 * diagram file must exist in the selected folder, and the flow file must sit in the web root,
 * parse, and have a start state.
 */
package org.zenlevik.spring.webflow.diagram.part;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Callable;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.zenlevik.spring.webflow.DocumentRoot;
import org.zenlevik.spring.webflow.diagram.TestHost;
import org.zenlevik.spring.webflow.util.TargetStateUtils;

public class WebFlowCreationWizardTest {

	/**
	 * The diagram file goes where the selection is, the flow file into the web root under the
	 * diagram's name; the new flow parses and has its start state.
	 */
	@Test
	public void finishCreatesDiagramAndFlow() throws Exception {
		final IProject project = TestHost.sampleProject();
		TestHost.syncExec(new Callable<Object>() {
			public Object call() {
				IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				WebFlowCreationWizard wizard = new WebFlowCreationWizard();
				// The selected folder decides where the diagram file goes.
				wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(project.getFolder("WebContent/WEB-INF/flows"))); //$NON-NLS-1$
				WizardDialog dialog = new WizardDialog(window.getShell(), wizard);
				// Non-blocking, so open() returns and the test can drive the pages.
				dialog.setBlockOnOpen(false);
				dialog.open();
				wizard.diagramModelFilePage.setFileName("orders"); //$NON-NLS-1$
				// The domain model page is shown before finishing, as in a user's run through the
				// wizard.
				dialog.showPage(wizard.domainModelFilePage);
				assertTrue(wizard.performFinish());
				dialog.close();
				// Editors opened by the finish are closed without saving.
				window.getActivePage().closeAllEditors(false);
				return null;
			}
		});
		assertTrue(project.getFile("WebContent/WEB-INF/flows/orders.webflow_diagram").exists()); //$NON-NLS-1$
		// A new resource set reads the flow back from the workspace, at the web root under the
		// diagram's name.
		Resource flow = new ResourceSetImpl().createResource(URI.createPlatformResourceURI("/webflow-sample/WebContent/orders.xml", true), //$NON-NLS-1$
				"org.zenlevik.spring.webflow.flow"); //$NON-NLS-1$
		flow.load(null);
		assertNotNull(TargetStateUtils.getStartState(((DocumentRoot) flow.getContents().get(0)).getFlow()));
	}
}
