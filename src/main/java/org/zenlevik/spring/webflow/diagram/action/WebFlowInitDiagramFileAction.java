/*
 * Opens a wizard that creates a diagram file for a selected web flow model file. selectionChanged
 * takes the first element of a non-empty structured selection as the model file, builds its
 * platform URI and enables the action; any other selection leaves it disabled. run loads the model
 * into a new transactional editing domain and shows an error dialog if no root object is obtained.
 * It then uses the view manager's diagram wizard for DSL model projects, or else a new
 * WebFlowNewDiagramFileWizard, and runs it in the shell of the part given to setActivePart.
 */
package org.zenlevik.spring.webflow.diagram.action;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.emf.core.GMFEditingDomainFactory;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.zenlevik.core.generation.configuration.GenerationUtils;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.node.WebFlowDiagram;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;
import org.zenlevik.spring.webflow.diagram.part.INewWebFlowDiagramWizard;
import org.zenlevik.spring.webflow.diagram.part.Messages;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramEditorUtil;
import org.zenlevik.spring.webflow.diagram.part.WebFlowNewDiagramFileWizard;

public class WebFlowInitDiagramFileAction implements IObjectActionDelegate {
	
	/**
	 * Set only for a non-empty structured selection, so an empty selection leaves the earlier
	 * value; run passes it to wizards that implement INewWizard.
	 */
	private IStructuredSelection currentSelection;
	
	/**
	 * Target workbench part.
	 */
	private IWorkbenchPart targetPart;

	/**
	 * Resource describing the file to initialize diagram file for.
	 */
	private IFile domainModelFile;
	
	/**
	 * Platform resource URI of the model file; run loads the model from it and hands it to the
	 * default wizard.
	 */
	private URI domainModelURI;

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		this.targetPart = targetPart;
	}

	public void selectionChanged(IAction action, ISelection selection) {
		// Clearing both fields and disabling the action first means any selection that fails the
		// check below leaves the action disabled.
		domainModelFile = null;
		domainModelURI = null;
		action.setEnabled(false);
		if(selection instanceof IStructuredSelection && !selection.isEmpty()) {
		    currentSelection = (IStructuredSelection) selection;
		} else {
		    return;
		}
		if (selection instanceof IStructuredSelection
				&& !selection.isEmpty()) {
			// The first selected element is taken as the model file. The second argument true
			// makes the URI encode the file's full path.
			domainModelFile = (IFile) ((IStructuredSelection) selection).getFirstElement();			
			domainModelURI = URI.createPlatformResourceURI(domainModelFile.getFullPath().toString(), true);
            action.setEnabled(true);
        }
	}

	/**
	 * Needs setActivePart to have run, because targetPart supplies the shell for dialogs and the
	 * wizard.
	 */
	private Shell getShell() {
		return targetPart.getSite().getShell();
	}

	protected boolean isDslProject () {
	    boolean isDslProject = false;
	    try {
	        // The project counts as a DSL project when GenerationUtils finds a model project for
	        // it; a CoreException leaves the result false.
	        isDslProject = GenerationUtils.getModelProject(domainModelFile.getProject()) != null;
        } catch (CoreException e) {
            //Leaving as false
        }
		return isDslProject;
    }

	public void run(IAction action) {
		// Each run gets its own editing domain; the default wizard receives it together with the
		// loaded root.
		TransactionalEditingDomain editingDomain = GMFEditingDomainFactory.INSTANCE.createEditingDomain();
        ResourceSet resourceSet = editingDomain.getResourceSet();
        
		EObject diagramRoot = null;
		Resource resource = null;
		try{
	        //Obtains the resource 
	        resource = WebFlowDiagramEditorUtil.getResourceByWebFlowContentType(resourceSet, domainModelURI);
			// The root is the first content object of the loaded resource. A WrappedException
			// during loading is logged and leaves the root null.
			diagramRoot = resource.getContents().get(0);
		} catch (WrappedException ex) {
			WebFlowDiagramEditorPlugin.getInstance().logError(
					"Unable to load resource: " + domainModelURI, ex); //$NON-NLS-1$
		}
		// Without a root there is nothing to build a diagram from, so an error dialog is shown and
		// no wizard opens.
		if (diagramRoot == null) {
			MessageDialog.openError(getShell(), Messages.SpringwebflowInitDiagramFileAction_InitDiagramFileResourceErrorDialogTitle, Messages.SpringwebflowInitDiagramFileAction_InitDiagramFileResourceErrorDialogMessage); 
			return;
		}
		
		//If we found a view manager and it has a wizard, lets use that.. 
		Wizard wizard = null;
		WebFlowDiagram diagram = WebFlowViewManager.getInstance().getWebFlowDiagram();
		// The view manager's wizard is used only when a diagram is registered and the project is a
		// DSL project. Otherwise, or when that wizard is null, the default wizard below is
		// created.
		if (diagram != null && isDslProject()) {
		    wizard = diagram.getInitDiagramWizardInstance();
		}
		if (wizard == null) {
		    //No existing diagrams, lets create a new one..
		    wizard = new WebFlowNewDiagramFileWizard(domainModelURI, diagramRoot, editingDomain);
		} else if (wizard instanceof INewWebFlowDiagramWizard) {
		    //Set the current loaded resource so we can merge the existing diagrams (if any)
		    ((INewWebFlowDiagramWizard)wizard).setResource(resource);
		}
		// The wizard is initialised with the workbench and the stored selection only when it
		// implements INewWizard.
		if (wizard instanceof INewWizard) {
		    //Init the wizard with the selection so that we can do stuff like default the directory to 
		    //where the selected model file is.
		    ((INewWizard)wizard).init(WebFlowDiagramEditorPlugin.getInstance().getWorkbench(), currentSelection);
		}
		// The title is formed by binding "spring-webflow" into the message pattern.
		wizard.setWindowTitle(NLS.bind(Messages.SpringwebflowInitDiagramFileAction_InitDiagramFileWizardTitle, "spring-webflow")); 
		WebFlowDiagramEditorUtil.runWizard(getShell(), wizard, "InitDiagramFile"); 
	}

}
