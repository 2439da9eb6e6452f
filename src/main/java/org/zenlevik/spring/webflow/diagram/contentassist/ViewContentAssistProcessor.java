package org.zenlevik.spring.webflow.diagram.contentassist;

import org.eclipse.core.resources.IContainer;
import org.eclipse.swt.graphics.Image;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;

public class ViewContentAssistProcessor extends FileContentAssistProcessor {			
	@Override	
	public IContainer getContext () {
		// View paths are offered from the web root.
		return getWebRootFolder();
	}
	
	@Override
	public Image getImage () {
		return WebFlowDiagramEditorPlugin.getInstance().getBundledImage("icons/small/viewState.gif");
	}
	
	@Override
	public String getSuffix () {
		// Only jsp files are proposed.
		return "jsp";
	}
}
