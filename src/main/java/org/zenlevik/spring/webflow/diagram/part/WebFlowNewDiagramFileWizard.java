package org.zenlevik.spring.webflow.diagram.part;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.core.services.ViewService;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;

/**
 * @generated
 */
public class WebFlowNewDiagramFileWizard extends Wizard {

	/**
	 * @generated
	 */
	private WizardNewFileCreationPage myFileCreationPage;

	/**
	 * @generated
	 */
	private TransactionalEditingDomain myEditingDomain;
	private FlowType flowType;

	/**
	 * @generated
	 */
	public WebFlowNewDiagramFileWizard(URI domainModelURI, EObject diagramRoot, TransactionalEditingDomain editingDomain) {
		assert domainModelURI != null : "Domain model uri must be specified"; //$NON-NLS-1$
		assert diagramRoot != null : "Doagram root element must be specified"; //$NON-NLS-1$
		assert editingDomain != null : "Editing domain must be specified"; //$NON-NLS-1$
		myFileCreationPage = new WizardNewFileCreationPage(Messages.SpringwebflowNewDiagramFileWizard_CreationPageName, StructuredSelection.EMPTY);
		myFileCreationPage.setTitle(Messages.SpringwebflowNewDiagramFileWizard_CreationPageTitle);
		myFileCreationPage.setDescription(NLS.bind(Messages.SpringwebflowNewDiagramFileWizard_CreationPageDescription, "spring-webflow")); //$NON-NLS-1$
		String fileName = domainModelURI.trimFileExtension().lastSegment();
		IPath filePath;
		if (domainModelURI.isPlatformResource()) {
			filePath = new Path(domainModelURI.trimSegments(1).toPlatformString(true));
		} else if (domainModelURI.isFile()) {
			filePath = new Path(domainModelURI.trimSegments(1).toFileString());
		} else {
			throw new IllegalArgumentException("Unsupported URI: " + domainModelURI); //$NON-NLS-1$
		} 
		myFileCreationPage.setContainerFullPath(filePath);
		myFileCreationPage.setFileName(WebFlowDiagramEditorUtil.getUniqueFileName(filePath, fileName, "webflow_diagram")); //$NON-NLS-1$
		myEditingDomain = editingDomain;
		flowType = (FlowType) diagramRoot.eContents().get(0);
	}

	/**
	 * @generated
	 */
	public void addPages() {
		addPage(myFileCreationPage);
	}

	/**
	 * @generated
	 */
	public boolean performFinish() {
		final List affectedFiles = new LinkedList();
		IFile diagramFile = myFileCreationPage.createNewFile();
		WebFlowDiagramEditorUtil.setCharset(diagramFile);
		affectedFiles.add(diagramFile);
		final URI diagramModelURI = URI.createPlatformResourceURI(diagramFile.getFullPath().toString(), true);

		ResourceSet resourceSet = myEditingDomain.getResourceSet();
		final Resource diagramResource = resourceSet.createResource(diagramModelURI);
		AbstractTransactionalCommand command = new AbstractTransactionalCommand(myEditingDomain, Messages.SpringwebflowNewDiagramFileWizard_InitDiagramCommand, affectedFiles) {

			protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
				String diagramVID = WebFlowVisualIDRegistry.getDiagramVisualID(flowType);
				if (diagramVID == null) {
					return CommandResult.newErrorCommandResult(Messages.SpringwebflowNewDiagramFileWizard_IncorrectRootError);
				}
				Diagram diagram = ViewService.createDiagram(flowType, diagramVID, WebFlowDiagramEditorPlugin.DIAGRAM_PREFERENCES_HINT);
				diagramResource.getContents().add(diagram);
				return CommandResult.newOKCommandResult();
			}
		};
		try {
			OperationHistoryFactory.getOperationHistory().execute(command, new NullProgressMonitor(), null);
			diagramResource.save(WebFlowDiagramEditorUtil.getSaveOptions());
			WebFlowDiagramEditorUtil.openDiagram(diagramResource, true);
		} catch (ExecutionException e) {
			WebFlowDiagramEditorPlugin.getInstance().logError("Unable to create model and diagram", e);
		} catch (IOException ex) {
			WebFlowDiagramEditorPlugin.getInstance().logError("Save operation failed for: " + diagramModelURI, ex);
		} catch (PartInitException ex) {
			WebFlowDiagramEditorPlugin.getInstance().logError("Unable to open editor", ex);
		}
		return true;
	}

}
