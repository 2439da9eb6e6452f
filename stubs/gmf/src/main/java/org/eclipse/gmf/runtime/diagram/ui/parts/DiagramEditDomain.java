package org.eclipse.gmf.runtime.diagram.ui.parts;

import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.ui.IEditorPart;

/**
 * Stand-in for GMF's DiagramEditDomain: the edit domain of a diagram editor.
 */
public class DiagramEditDomain extends DefaultEditDomain {

	public DiagramEditDomain(IEditorPart editorPart) {
		super(editorPart);
	}
}
