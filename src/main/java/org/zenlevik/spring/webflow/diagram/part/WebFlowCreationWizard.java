/*
 * Runs a two-page wizard that creates a web flow diagram file and its XML flow file, then can open
 * the new diagram. init stores the workbench and selection, and addPages seeds both pages with the
 * project shared by that selection. When the second page is shown, it takes its folder and file
 * name from the first page, preferring the web root folder of the related web project.
 * performFinish creates both files in one workspace operation, keeps the result in diagram, and
 * reports success only when a diagram was produced.
 */
package org.zenlevik.spring.webflow.diagram.part;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.zenlevik.core.generation.configuration.GenerationUtils;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.ui.navigator.ModelPackage;
import org.zenlevik.core.webproject.IWebProjectAdapter;
import org.zenlevik.core.webproject.WebProjectFactoryRegistry;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;

public class WebFlowCreationWizard extends Wizard implements INewWizard {

	private IWorkbench workbench;

	protected IStructuredSelection selection;

	protected NewWebFlowResourceWizardPage diagramModelFilePage;

	protected NewWebFlowResourceWizardPage domainModelFilePage;

	/**
	 * Set by performFinish; it stays null when creation fails or yields nothing.
	 */
	protected Resource diagram;

	/**
	 * Defaults to true, so a new diagram is opened unless a caller turns this off before
	 * finishing.
	 */
	private boolean openNewlyCreatedDiagramEditor = true;

	public WebFlowCreationWizard() {
		super();
	}

	public IWorkbench getWorkbench() {
		return workbench;
	}

	public IStructuredSelection getSelection() {
		return selection;
	}

	final public Resource getDiagram() {
		return diagram;
	}

	final public boolean isOpenNewlyCreatedDiagramEditor() {
		return openNewlyCreatedDiagramEditor;
	}

	public void setOpenNewlyCreatedDiagramEditor(
			boolean openNewlyCreatedDiagramEditor) {
		this.openNewlyCreatedDiagramEditor = openNewlyCreatedDiagramEditor;
	}

	/**
	 * Must run before addPages, which reads the stored selection to pick the pages' starting
	 * container.
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.workbench = workbench;
		this.selection = selection;
		setWindowTitle(Messages.SpringwebflowCreationWizardTitle);
		setDefaultPageImageDescriptor(WebFlowDiagramEditorPlugin
				.getBundledImageDescriptor("icons/wizban/NewWebflowWizard.gif")); //$NON-NLS-1$
		setNeedsProgressMonitor(true);
	}

	/**
	 * May be null when the selection gives no single project.
	 */
	public IContainer getRootContainer() {
		return getProjectFromSelection(selection);
	}

	/**
	 * Returns the project shared by all selected elements, or null if the
	 * selection spans several projects.
	 */
	public static IProject getProjectFromSelection(ISelection selection) {
		// Also returns null when the selection is not structured or holds no IResource,
		// ICoreReference or ModelPackage, since elements of other types are skipped. Projects are
		// compared by name. Example: two resources in project A and then a reference in project B
		// give A, A, then a mismatch, so the result is null.
		IStructuredSelection structuredSelection = null;
		IProject currentProject = null;
		IProject foundProject = null;
		if (selection instanceof IStructuredSelection) {
			structuredSelection = (IStructuredSelection) selection;
			for (Object currentSelection : structuredSelection.toArray()) {
				if (currentSelection instanceof IResource)
					currentProject = ((IResource) currentSelection).getProject();
				else if (currentSelection instanceof ICoreReference)
					currentProject = ((ICoreReference) currentSelection).getIProject();
				else if (currentSelection instanceof ModelPackage)
					currentProject = ((ModelPackage) currentSelection).getIContainer().getProject();
				else
					continue;
				if (foundProject == null) {
					foundProject = currentProject;
				} else if (!foundProject.getName().equals(currentProject.getName())) {
					foundProject = null;
					break;
				}
			}
		}
		return foundProject;
	}

	public void addPages() {
		diagramModelFilePage = new NewWebFlowResourceWizardPage(getSelection(),
				getRootContainer(), "Web Flow Diagram");
		diagramModelFilePage
				.setTitle(Messages.SpringwebflowCreationWizard_DiagramModelFilePageTitle);
		diagramModelFilePage
				.setDescription(Messages.SpringwebflowCreationWizard_DiagramModelFilePageDescription);
		diagramModelFilePage
				.setFileExtension("webflow_diagram");
		addPage(diagramModelFilePage);

		domainModelFilePage = new NewWebFlowResourceWizardPage(getSelection(),
				getRootContainer(), "Web Flow") {
			// Runs each time the page is shown, so it refreshes its folder and name from the first
			// page's current entries.
			@Override
			public void setVisible(boolean visible) {
				if (visible) {
					IProject webProject = null;
					IContainer container = diagramModelFilePage
							.getSelectedContainer();
					IProject project = container.getProject();
					try {
						// A project that has a model project is mapped to its web project;
						// otherwise, or when the lookup finds none, the selected project itself is
						// used.
						if (GenerationUtils.getModelProject(project) != null) 
							webProject = GenerationSpecificationUtils.getWebProject(project);
					} catch (CoreException e) {
						
					}
					if (webProject == null) 
						webProject = project;

					IWebProjectAdapter webProjectAdapter = WebProjectFactoryRegistry
							.getInstance().getWebProject(webProject);
					// Without a web project adapter the folder chosen on the first page is kept.
					if (webProjectAdapter != null) {
						container = webProjectAdapter.getWebRootFolder();
					}
					if (container != null)
						setContainerFullPath(container.getFullPath());
					// Expects the first page's name to end in ".webflow_diagram", which that
					// page's extension ensures. Example: "order.webflow_diagram" loses its last 16
					// characters to become "order", and that base is passed with "xml" to
					// getUniqueFileName for the flow file's name.
					String fileName = diagramModelFilePage.getFileName();
					fileName = fileName.substring(
							0,
							fileName.length()
									- ".webflow_diagram"
											.length());
					setFileName(WebFlowDiagramEditorUtil
							.getUniqueFileName(getContainerFullPath(),
									fileName, "xml"));
				}
				// Called after the fields are filled, so the page appears with the derived values.
				super.setVisible(visible);
			}
		};
		domainModelFilePage
				.setTitle(Messages.SpringwebflowCreationWizard_DomainModelFilePageTitle);
		domainModelFilePage
				.setDescription(Messages.SpringwebflowCreationWizard_DomainModelFilePageDescription);
		domainModelFilePage
				.setFileExtension("xml");
		addPage(domainModelFilePage);

	}

	public boolean performFinish() {
		IRunnableWithProgress op = new WorkspaceModifyOperation(null) {

			protected void execute(IProgressMonitor monitor)
					throws CoreException, InterruptedException {
				diagram = WebFlowDiagramEditorUtil.createDiagram(
						diagramModelFilePage.getURI(),
						domainModelFilePage.getURI(), monitor);
				// An editor that fails to open only shows an error dialog; diagram stays set, so
				// finish still succeeds.
				if (isOpenNewlyCreatedDiagramEditor() && diagram != null) {
					try {
						WebFlowDiagramEditorUtil.openDiagram(diagram, false);
					} catch (PartInitException e) {
						ErrorDialog
								.openError(
										getContainer().getShell(),
										Messages.SpringwebflowCreationWizardOpenEditorError,
										null, e.getStatus());
					}
				}
			}
		};
		try {
			// Runs in the UI thread (fork false) and can be cancelled, which lets execute open the
			// editor and dialogs directly.
			getContainer().run(false, true, op);
		} catch (InterruptedException e) {
			// Cancelling returns false, which keeps the wizard open.
			return false;
		} catch (InvocationTargetException e) {
			// A CoreException shows its status to the user; any other failure is only logged. Both
			// return false.
			if (e.getTargetException() instanceof CoreException) {
				ErrorDialog
						.openError(
								getContainer().getShell(),
								Messages.SpringwebflowCreationWizardCreationError,
								null,
								((CoreException) e.getTargetException())
										.getStatus());
			} else {
				WebFlowDiagramEditorPlugin.getInstance().logError(
						"Error creating diagram", e.getTargetException()); //$NON-NLS-1$
			}
			return false;
		}
		// Creation can finish without an exception yet give no diagram, and that also counts as
		// failure.
		return diagram != null;
	}
}
