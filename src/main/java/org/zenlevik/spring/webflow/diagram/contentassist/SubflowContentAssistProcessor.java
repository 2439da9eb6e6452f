/*
 * Gives its FileContentAssistProcessor base the web root folder as search context, the
 * subflow-state icon and the xml suffix, so the base class's file proposals serve as subflow
 * references.
 */
package org.zenlevik.spring.webflow.diagram.contentassist;

import org.eclipse.core.resources.IContainer;
import org.eclipse.swt.graphics.Image;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;

public class SubflowContentAssistProcessor extends FileContentAssistProcessor {	
	@Override	
	public IContainer getContext () {
		return getWebRootFolder();
	}
	
	@Override
	public Image getImage () {
		return WebFlowDiagramEditorPlugin.getInstance().getBundledImage("icons/small/subflowState.gif");
	}
	
	@Override
	public String getSuffix() {
		return "xml";
	}
}
