package org.zenlevik.spring.webflow.diagram.part;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;

/**
 * A page naming a new file of the creation wizard: its folder and its name, the extension
 * appended when the user leaves it out.
 */
public class NewWebFlowResourceWizardPage extends WizardNewFileCreationPage {

	/**
	 * A selected resource gives the starting folder. Otherwise the page starts at rootContainer,
	 * the project shared by the selection, when there is one.
	 */
	public NewWebFlowResourceWizardPage(IStructuredSelection selection, IContainer rootContainer, String pageName) {
		super(pageName, selection);
		if (rootContainer != null && !(selection.getFirstElement() instanceof IResource)) {
			setContainerFullPath(rootContainer.getFullPath());
		}
	}

	/**
	 * The folder chosen in the page, as a handle: it need not exist yet.
	 */
	public IContainer getSelectedContainer() {
		IPath path = getContainerFullPath();
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		return path.segmentCount() == 1 ? root.getProject(path.segment(0)) : root.getFolder(path);
	}

	/**
	 * The platform resource URI of the file the page names.
	 */
	public URI getURI() {
		return URI.createPlatformResourceURI(getContainerFullPath().append(getFileName()).toString(), false);
	}
}
