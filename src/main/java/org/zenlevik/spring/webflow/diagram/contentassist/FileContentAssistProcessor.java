/*
 * Offers workspace files whose names end in a suffix given by a subclass, as completions that
 * replace the whole text field. getPaths walks the search container with a resource-proxy visitor
 * and keeps the paths that pass the suffix test and the includeResource hook.
 * computeCompletionProposals turns each path into a proposal whose inserted text comes from
 * getReplacementPath. That text is relative to the folder holding the flow definition file when
 * the file lies below it, and is otherwise rooted at the web project's root folder.
 */
package org.zenlevik.spring.webflow.diagram.contentassist;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResourceProxy;
import org.eclipse.core.resources.IResourceProxyVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.contentassist.IContentAssistSubjectControl;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.swt.graphics.Image;
import org.zenlevik.core.webproject.WebProjectFactoryRegistry;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.util.ModelUtils;

public abstract class FileContentAssistProcessor extends WebFlowContentAssistProcessor {
    protected abstract String getSuffix();
    protected abstract Image getImage();
    
    /**
     * Default context for the search is the project.
     * Can override if we want to further scope the search range.
     * @return context container
     */
    protected IContainer getContext() {
        return getProject();
    }
    
    /**
     * Compute completion proposals for the text areas
     */
    public ICompletionProposal[] computeCompletionProposals(IContentAssistSubjectControl contentAssistSubjectControl,int documentOffset) {
        List<ICompletionProposal> proposals = new ArrayList<ICompletionProposal>();
        Image image = getImage();

        // Replacing from offset 0 over the full text length overwrites whatever the field held.
        int replacementLength = getText(contentAssistSubjectControl).length();
        List<IPath> paths = getPaths();
        for (IPath path : paths) {
            String replacementPath = getReplacementPath(path);
            // The display string is just the file name; the full workspace path goes into the info
            // panel.
            proposals.add(new CompletionProposal(replacementPath, 0, replacementLength, replacementPath.length(), image,
                    path.lastSegment(), null, wrapAdditionalInfo(path.toString())));
        }
        return proposals.toArray(new ICompletionProposal[proposals.size()]);
    }

    protected String getReplacementPath(IPath fullPath) {
        String pathAsString = null;
        IContainer webFlowFolder = getWebFlowDefinitionFolder();
        IContainer webFolder = getWebRootFolder();

        // 1. below the flow definition folder: path relative to it, e.g. pathAsString
        // 2. otherwise: absolute path from the web root, e.g. /pathAsString
        if (webFlowFolder.getFullPath().isPrefixOf(fullPath)) {
            // Example: with the flow file in /proj/WebContent/WEB-INF/flows, three segments are
            // dropped, so /proj/WebContent/WEB-INF/flows/sub/x.jsp becomes sub/x.jsp.
            fullPath = fullPath.removeFirstSegments(webFlowFolder.getFullPath().segmentCount());
            pathAsString = fullPath.toString();
        } else {
            // Example: web root /proj/WebContent drops two segments, so
            // /proj/WebContent/WEB-INF/views/y.jsp becomes /WEB-INF/views/y.jsp.
            fullPath = fullPath.removeFirstSegments(webFolder.getFullPath().segmentCount());
            pathAsString = new StringBuilder("/").append(fullPath.toString()).toString();
        }

        return pathAsString;
    }

    protected IContainer getWebRootFolder() {
    	return WebProjectFactoryRegistry.getInstance().getWebProject(getProject()).getWebRootFolder();
    }

    protected IContainer getWebFlowDefinitionFolder() {
        return getWebFlowDefinitionFile().getParent();
    }
    
    // The IFile for the Spring Web Flow definition
    // that will be used to calculate the relative 
    // location of the file.
    private IFile webFlowDefinitionFile;

    /**
     * Resolved from the model on first use and reused on later calls; a null result is looked up
     * again on the next call.
     */
    protected IFile getWebFlowDefinitionFile() {
        if (webFlowDefinitionFile == null) {
            webFlowDefinitionFile = ModelUtils.getIFile(getModel());
        }
        return webFlowDefinitionFile;
    }

    /**
     * Failures are logged rather than thrown, and the paths gathered so far are returned, which
     * may be an empty list.
     */
    protected List<IPath> getPaths() {
        SuffixFileVisitor visitor = new SuffixFileVisitor(getSuffix());
        IContainer context = getContext();
        try {
            if (context != null) {
                // With flags NONE the visitor sees the container itself and then every descendant,
                // since visit always returns true.
                context.accept(visitor, IContainer.NONE);
            } else {
                WebFlowDiagramEditorPlugin.getInstance().logError(
                        new StringBuilder("Error visiting resources for project: ").append(getProject().getName())
                        .append(" because no context was provided.").toString());
            }
        } catch (CoreException x) {
            WebFlowDiagramEditorPlugin.getInstance().logError(
                    new StringBuilder("Error visiting resources for project: ").append(getProject().getName()).toString(), x);
        }
        return visitor.getPaths();
    }

    /**
     * Subclass hook for extra filtering after the suffix test; the default keeps every match.
     */
    protected boolean includeResource(IResourceProxy resourceProxy) {
        return true;
    }

    /**
     * A non-static inner class, so each visit can call the enclosing processor's includeResource.
     */
    private class SuffixFileVisitor implements IResourceProxyVisitor {
        private List<IPath> paths = new ArrayList<IPath>();
        private String suffix;

        public SuffixFileVisitor(String suffix) {
            super();
            this.suffix = suffix;
        }

        public List<IPath> getPaths() {
            return paths;
        }

        public boolean visit(IResourceProxy proxy) throws CoreException {
            // Case-sensitive test on the bare name, so folders whose names end in the suffix are
            // kept too.
            if (proxy.getName().endsWith(suffix) && includeResource(proxy)) {
                paths.add(proxy.requestFullPath());
            }
            return true;
        }
    }
}
