/*
 * Ties the GMF diagram action bar contributor to WebFlowDiagramEditor by giving its superclass
 * that editor's class and editor id.
 */
package org.zenlevik.spring.webflow.diagram.part;

import org.eclipse.gmf.runtime.diagram.ui.parts.DiagramActionBarContributor;

public class WebFlowDiagramActionBarContributor extends
		DiagramActionBarContributor {

	protected Class getEditorClass() {
		return WebFlowDiagramEditor.class;
	}

	protected String getEditorId() {
		return "org.zenlevik.spring.webflow.diagram.part.SpringwebflowDiagramEditorID"; //$NON-NLS-1$
	}
}
