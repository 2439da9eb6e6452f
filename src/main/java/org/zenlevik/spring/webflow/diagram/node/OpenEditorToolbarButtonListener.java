/*
 * Opens a workspace file in an editor on the active workbench page when a node's toolbar button is
 * pressed. The notation view's semantic element decides which file. A view state resolves to a
 * page in the same folder as the file ModelUtils returns for it, and a bean import defers to
 * FlowUtils. Any other element, or no file found, does nothing.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.ActionEvent;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.ui.PlatformUI;
import org.zenlevik.spring.webflow.BeanImportType;
import org.zenlevik.spring.webflow.ViewStateType;
import org.zenlevik.spring.webflow.diagram.action.OpenEditorAction;
import org.zenlevik.spring.webflow.diagram.util.FlowUtils;
import org.zenlevik.spring.webflow.diagram.util.ModelUtils;

public class OpenEditorToolbarButtonListener implements IToolbarButtonListener {

	public void actionPerformed(GraphicalEditPart editPart, ToolbarButton toolbarButton, ActionEvent event) {
		IFile file = null;

		if (editPart.getModel() instanceof View) {
			EObject model = ((View)editPart.getModel()).getElement();

			if (model instanceof ViewStateType) {
				file = getViewFile((ViewStateType)model);
			} else if (model instanceof BeanImportType) {
				file = getBeanImportFile((BeanImportType)model);
			}
			
			if (file != null) {
				OpenEditorAction action = new OpenEditorAction(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), file);
				action.run();
			}
		}
	}
	
	protected IFile getViewFile(ViewStateType viewState) {
		String viewName = viewState.getView();
		
		// A blank view name falls back to the state id plus ".jsp", so id "search" looks for
		// search.jsp.
		if (StringUtils.isBlank(viewName)) {
			viewName = viewState.getId() + ".jsp";
		}
		
		if (viewName != null && viewName.length() > 0) {
			IFile file = ModelUtils.getIFile(viewState);
			
			if (file != null && file.exists()) {
				// The view name is resolved relative to that file's folder, and null is returned
				// unless the resolved file exists.
				IContainer parent = file.getParent();
				file = parent.getFile(new Path(viewName));
				
				if (file.exists()) {
					return file;
				}
			}
		}
		
		return null;
	}

	protected IFile getBeanImportFile(BeanImportType beanImport) {
		return FlowUtils.getBeanImportFile(beanImport);
	}
}
