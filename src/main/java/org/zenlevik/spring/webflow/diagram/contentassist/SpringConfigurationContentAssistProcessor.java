/*
 * Offers XML files from the web flow definition folder as completions, inserted as paths relative
 * to the definition file and leaving out that file itself, each shown with the Spring icon.
 */
package org.zenlevik.spring.webflow.diagram.contentassist;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResourceProxy;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.graphics.Image;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;

public class SpringConfigurationContentAssistProcessor extends FileContentAssistProcessor {	
	@Override
	protected IContainer getContext() {
		return getWebFlowDefinitionFolder();
	}
	
	@Override
	protected String getReplacementPath (IPath fullPath) {
		// Path using base Definition File as context
		int segments = getWebFlowDefinitionFile().getFullPath().matchingFirstSegments(fullPath);
		fullPath = fullPath.removeFirstSegments(segments);
		return fullPath.toString();
	}
	
	@Override
	protected boolean includeResource (IResourceProxy resourceProxy)  {
		// Compares file names only, so any file with the definition file's name is excluded, in
		// whatever folder it is.
		return !getWebFlowDefinitionFile().getName().equals(resourceProxy.getName());
	}
	
	@Override
	protected Image getImage() {
		return WebFlowDiagramEditorPlugin.getInstance().getBundledImage("icons/small/spring.gif");
	}
	
	@Override
	protected String getSuffix() {
		return "xml";
	}
}
