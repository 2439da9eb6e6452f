/*
 * Loads the diagram from the input's workspace file into a new editing domain, and falls back to
 * the superclass for other inputs. Saving writes the loaded platform resources under an exclusive
 * read, then marks the command stack's save location. Save As is refused.
 */
package org.eclipse.gmf.runtime.diagram.ui.parts;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.emf.core.GMFEditingDomainFactory;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PartInitException;

/**
 * Stand-in for GMF's DiagramDocumentEditor: a diagram editor on a diagram file of the workspace.
 * It loads the file, and the models the diagram shows, into a new editing domain; saving writes
 * every changed workspace resource of that domain (the diagram and its models).
 */
public abstract class DiagramDocumentEditor extends DiagramEditor {

	private TransactionalEditingDomain editingDomain;

	protected Diagram loadDiagram(IEditorInput input) throws PartInitException {
		IFile file = input.getAdapter(IFile.class);
		if (file == null) {
			return super.loadDiagram(input);
		}
		editingDomain = createEditingDomain();
		try {
			Resource resource = editingDomain.getResourceSet().getResource(
					URI.createPlatformResourceURI(file.getFullPath().toString(), true), true);
			EcoreUtil.resolveAll(resource);
			for (Object content : resource.getContents()) {
				if (content instanceof Diagram) {
					return (Diagram) content;
				}
			}
		} catch (RuntimeException e) {
			throw new PartInitException("Cannot load " + file.getFullPath(), e); //$NON-NLS-1$
		}
		throw new PartInitException("No diagram in " + file.getFullPath()); //$NON-NLS-1$
	}

	protected TransactionalEditingDomain createEditingDomain() {
		return GMFEditingDomainFactory.INSTANCE.createEditingDomain();
	}

	/**
	 * @return the options the resources are saved with
	 */
	protected Map getSaveOptions() {
		return Collections.EMPTY_MAP;
	}

	public boolean isSaveAsAllowed() {
		return false;
	}

	public void doSave(IProgressMonitor monitor) {
		try {
			getEditingDomain().runExclusive(new Runnable() {

				public void run() {
					for (Resource resource : getEditingDomain().getResourceSet().getResources()) {
						if (resource.isLoaded() && resource.getURI().isPlatformResource()) {
							try {
								resource.save(getSaveOptions());
							} catch (IOException e) {
								throw new IllegalStateException(e);
							}
						}
					}
				}
			});
			getCommandStack().markSaveLocation();
		} catch (Exception e) {
			ErrorDialog.openError(getSite().getShell(), "Save Problems", null, new Status(IStatus.ERROR, //$NON-NLS-1$
					"org.zenlevik.stubs.gmf", e.getMessage(), e)); //$NON-NLS-1$
		}
	}

	public void dispose() {
		super.dispose();
		if (editingDomain != null) {
			for (Resource resource : editingDomain.getResourceSet().getResources()) {
				resource.unload();
			}
			editingDomain.dispose();
		}
	}
}
