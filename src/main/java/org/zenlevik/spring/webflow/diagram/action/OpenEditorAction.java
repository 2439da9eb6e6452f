/*
 * Opens one fixed file on the given page. It overrides the resource list that the inherited
 * open-file action works on, so the workbench selection is ignored.
 */
package org.zenlevik.spring.webflow.diagram.action;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.actions.OpenFileAction;

public class OpenEditorAction extends OpenFileAction {

    private IFile file;

    public OpenEditorAction(IWorkbenchPage page, IFile file) {
        super(page);
        this.file = file;
    }

    protected List getSelectedResources() {
        return Collections.singletonList(file);
    }
}
