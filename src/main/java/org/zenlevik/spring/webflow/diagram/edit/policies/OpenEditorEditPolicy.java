/*
 * Builds the command that opens a file editor when a diagram element is opened. A view state
 * resolves to its view file under the project's web folder, a bean import resolves through
 * FlowUtils, and any other element or a file that can't be found gives no command. The chosen file
 * is handed to an OpenEditorCommand wrapped in an ICommandProxy, so GMF can run it as a GEF
 * command.
 */
package org.zenlevik.spring.webflow.diagram.edit.policies;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.OpenEditPolicy;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.spring.webflow.BeanImportType;
import org.zenlevik.spring.webflow.ViewStateType;
import org.zenlevik.spring.webflow.diagram.edit.commands.OpenEditorCommand;
import org.zenlevik.spring.webflow.diagram.util.FlowUtils;
import org.zenlevik.spring.webflow.diagram.util.ModelUtils;

public class OpenEditorEditPolicy extends OpenEditPolicy {

	/**
	 * @see org.eclipse.gmf.runtime.diagram.ui.editpolicies.OpenEditPolicy#getOpenCommand(org.eclipse.gef.Request)
	 */
	protected Command getOpenCommand(Request request) {
		IFile file = null;
		
		EditPart editPart = getHost();
		
		// Only a notation View carries a semantic element, so a host with any other kind of model
		// yields no command.
		if (editPart.getModel() instanceof View) {
			
			View view = (View) editPart.getModel();
			
			EObject element = view.getElement();
			
			if (element instanceof ViewStateType) {
				file = getViewFile((ViewStateType)element);
			}
			else if (element instanceof BeanImportType) {
				file = getBeanImportFile((BeanImportType)element);
			}
			
			// A null file means the element has no file to open, so the request falls through to
			// the null return.
			if (file != null) {
				return new ICommandProxy(new OpenEditorCommand("Open Editor", file));
			}
		}
		
		return null;
	}
	
	protected IFile getViewFile(ViewStateType viewState) {
		String viewName = viewState.getView();
		
		// A null or empty view name skips the lookup and returns null.
		if (viewName != null && viewName.length() > 0) {
	        IContainer folder = GenerationSpecificationUtils.getWebFolder(ModelUtils.getProjectFromModel(viewState));
		    // The view name is read as a path relative to the project's web folder.
		    // A project without a web folder has no view to open.
		    IResource resource = folder == null ? null : folder.getFile(new Path(viewState.getView()));
		    
		    // The resource is returned as an IFile only if FlowUtils.isResourceValid accepts it;
		    // otherwise the method returns null.
		    if (FlowUtils.isResourceValid(resource)) {
		    	return (IFile)resource;
		    }
		}
		
		return null;
	}
	
	protected IFile getBeanImportFile(BeanImportType beanImport) {
		return FlowUtils.getBeanImportFile(beanImport);
	}
}
