package org.zenlevik.spring.webflow.diagram.part;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.diagram.core.services.ViewService;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.parts.DiagramEditDomain;
import org.eclipse.gmf.runtime.emf.core.GMFEditingDomainFactory;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.zenlevik.spring.webflow.DocumentRoot;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.ViewStateType;
import org.zenlevik.spring.webflow.WebflowFactory;
import org.zenlevik.spring.webflow.WebflowPackage;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowDiagramEditPart;
import org.zenlevik.spring.webflow.diagram.util.EMFCommandUtils;

/**
 * Static helpers of the diagram editor: creating, opening and saving diagram files, and finding
 * the editor, the diagram part and the views of an open diagram.
 */
public class WebFlowDiagramEditorUtil {

	/**
	 * The content type flow definitions are read and written with.
	 */
	public static final String FLOW_CONTENT_TYPE = "org.zenlevik.spring.webflow.flow"; //$NON-NLS-1$

	/**
	 * Command utilities that change the model through the command stack of the editing domain
	 * its resource set belongs to, so that each change can be undone with the diagram's.
	 */
	public static EMFCommandUtils getCommandUtils(EObject model) {
		return new EMFCommandUtils(AdapterFactoryEditingDomain.getEditingDomainFor(model));
	}

	/**
	 * @return the name, with the extension, of a file that does not exist yet in the container:
	 *         the given name, or the name followed by the first free number from 2 on
	 */
	public static String getUniqueFileName(IPath containerFullPath, String fileName, String extension) {
		IPath container = containerFullPath == null ? new Path("") : containerFullPath; //$NON-NLS-1$
		String base = fileName == null || fileName.trim().length() == 0 ? "default" : fileName; //$NON-NLS-1$
		String suffix = extension == null ? "" : "." + extension; //$NON-NLS-1$ //$NON-NLS-2$
		if (base.endsWith(suffix)) {
			base = base.substring(0, base.length() - suffix.length());
		}
		String name = base + suffix;
		for (int i = 2; ResourcesPlugin.getWorkspace().getRoot().exists(container.append(name)); i++) {
			name = base + i + suffix;
		}
		return name;
	}

	/**
	 * Stores the diagram file's text as UTF-8, the encoding it is saved with.
	 */
	public static void setCharset(IFile file) {
		if (file == null) {
			return;
		}
		try {
			file.setCharset("UTF-8", new NullProgressMonitor()); //$NON-NLS-1$
		} catch (CoreException e) {
			WebFlowDiagramEditorPlugin.getInstance().logError("Unable to set charset for file " + file.getFullPath(), e); //$NON-NLS-1$
		}
	}

	/**
	 * @return the options diagram and flow resources are saved with: UTF-8, and only when their
	 *         bytes changed
	 */
	public static Map<Object, Object> getSaveOptions() {
		Map<Object, Object> options = new HashMap<Object, Object>();
		options.put(XMLResource.OPTION_ENCODING, "UTF-8"); //$NON-NLS-1$
		options.put(Resource.OPTION_SAVE_ONLY_IF_CHANGED, Resource.OPTION_SAVE_ONLY_IF_CHANGED_MEMORY_BUFFER);
		return options;
	}

	/**
	 * Opens the diagram file in the diagram editor.
	 * 
	 * @param arrange
	 *            whether the diagram is laid out once it opens, as for a diagram just made for an
	 *            existing flow
	 */
	public static boolean openDiagram(Resource diagram, boolean arrange) throws PartInitException {
		IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(diagram.getURI().toPlatformString(true)));
		WebFlowDiagramEditPart.arrange = arrange;
		try {
			return IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), file,
					WebFlowDiagramEditor.ID) != null;
		} finally {
			WebFlowDiagramEditPart.arrange = false;
		}
	}

	/**
	 * Creates a new flow (see {@link #createInitialModel()}) and its diagram, and saves both.
	 * 
	 * @return the diagram's resource, or null if they could not be saved
	 */
	public static Resource createDiagram(URI diagramURI, URI modelURI, IProgressMonitor progressMonitor) {
		progressMonitor.beginTask(Messages.SpringwebflowDiagramEditorUtil_CreateDiagramProgressTask, 3);
		TransactionalEditingDomain domain = GMFEditingDomainFactory.INSTANCE.createEditingDomain();
		final Resource diagramResource = domain.getResourceSet().createResource(diagramURI);
		final Resource modelResource = domain.getResourceSet().createResource(modelURI, FLOW_CONTENT_TYPE);
		domain.getCommandStack().execute(new RecordingCommand(domain, Messages.SpringwebflowDiagramEditorUtil_CreateDiagramCommandLabel) {

			protected void doExecute() {
				FlowType model = createInitialModel();
				attachModelToResource(model, modelResource);
				Diagram diagram = ViewService.createDiagram(model, WebFlowDiagramEditPart.MODEL_ID,
						WebFlowDiagramEditorPlugin.DIAGRAM_PREFERENCES_HINT);
				if (diagram != null) {
					diagramResource.getContents().add(diagram);
					diagram.setName(diagramResource.getURI().lastSegment());
				}
			}
		});
		progressMonitor.worked(1);
		try {
			modelResource.save(getSaveOptions());
			diagramResource.save(getSaveOptions());
		} catch (IOException e) {
			WebFlowDiagramEditorPlugin.getInstance().logError("Unable to store model and diagram resources", e); //$NON-NLS-1$
			return null;
		}
		setCharset(ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(modelURI.toPlatformString(true))));
		setCharset(ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(diagramURI.toPlatformString(true))));
		progressMonitor.done();
		return diagramResource;
	}

	/**
	 * @return a new flow with one view state, "start", which is its start state
	 */
	public static FlowType createInitialModel() {
		FlowType flow = WebflowFactory.eINSTANCE.createFlowType();
		ViewStateType start = WebflowFactory.eINSTANCE.createViewStateType();
		start.eSet(WebflowPackage.Literals.VIEW_STATE_TYPE__ID, "start"); //$NON-NLS-1$
		flow.getViewState().add(start);
		flow.eSet(WebflowPackage.Literals.FLOW_TYPE__START_STATE, "start"); //$NON-NLS-1$
		return flow;
	}

	/**
	 * Puts the flow into the resource as the flow element of a document root, whose default
	 * namespace is the flow namespace (so that saving adds no prefix to the root).
	 */
	@SuppressWarnings("unchecked")
	public static void attachModelToResource(FlowType model, Resource resource) {
		DocumentRoot root = WebflowFactory.eINSTANCE.createDocumentRoot();
		root.setFlow(model);
		((EMap<String, String>) root.eGet(ExtendedMetaData.INSTANCE.getXMLNSPrefixMapFeature(root.eClass()))).put("", //$NON-NLS-1$
				WebflowPackage.eNS_URI);
		resource.getContents().add(root);
	}

	/**
	 * Runs the wizard in a dialog that keeps its settings in the plug-in's section of the key.
	 */
	public static void runWizard(Shell shell, Wizard wizard, String settingsKey) {
		IDialogSettings pluginSettings = WebFlowDiagramEditorPlugin.getInstance().getDialogSettings();
		IDialogSettings settings = pluginSettings.getSection(settingsKey);
		wizard.setDialogSettings(settings != null ? settings : pluginSettings.addNewSection(settingsKey));
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.create();
		dialog.getShell().setSize(Math.max(500, dialog.getShell().getSize().x), 500);
		dialog.open();
	}

	/**
	 * Loads the flow definition at the URI, whatever its name, as a flow.
	 * 
	 * @throws WrappedException
	 *             if it cannot be read
	 */
	public static Resource getResourceByWebFlowContentType(ResourceSet resourceSet, URI uri) {
		Resource resource = resourceSet.getResource(uri, false);
		if (resource == null) {
			resource = resourceSet.createResource(uri, FLOW_CONTENT_TYPE);
		}
		try {
			resource.load(resourceSet.getLoadOptions());
		} catch (IOException e) {
			throw new WrappedException(e);
		}
		return resource;
	}

	/**
	 * @return the editor whose viewer shows the part
	 */
	public static WebFlowDiagramEditor getDiagramEditor(EditPart editPart) {
		return (WebFlowDiagramEditor) ((DiagramEditDomain) editPart.getViewer().getEditDomain()).getEditorPart();
	}

	/**
	 * @return the diagram part above the part, or else the contents of its viewer
	 */
	public static DiagramEditPart getDiagramEditPart(EditPart editPart) {
		for (EditPart part = editPart; part != null; part = part.getParent()) {
			if (part instanceof DiagramEditPart) {
				return (DiagramEditPart) part;
			}
		}
		return (DiagramEditPart) editPart.getViewer().getContents();
	}

	/**
	 * @return the part showing the view in the viewer of the given part, or null
	 */
	public static GraphicalEditPart getEditPartFromView(GraphicalEditPart anyPart, View view) {
		return (GraphicalEditPart) anyPart.getViewer().getEditPartRegistry().get(view);
	}

	/**
	 * @return the id of the diagram's top view showing the element, or null
	 */
	public static String getViewIdFromDomainModel(DiagramEditPart diagramEditPart, EObject model) {
		for (Object child : diagramEditPart.getDiagramView().getChildren()) {
			if (((View) child).getElement() == model) {
				return ViewUtil.getIdStr((View) child);
			}
		}
		return null;
	}
}
