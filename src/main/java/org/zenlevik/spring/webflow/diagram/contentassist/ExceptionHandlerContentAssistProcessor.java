/*
 * Proposes Spring bean names from the processor's bean registry as completions, each with a bold
 * info panel giving the bean's resource, package and class. getProposals serves region-based
 * callers through a ContentAssistContext that already holds the prefix and the replacement range.
 * computeCompletionProposals works straight on a text field and works out both itself. Both paths
 * filter getBeanNames by prefix, look each match up in the registry and build the proposal the
 * same way, so getBeanNames is the one hook for narrowing the candidates.
 */
package org.zenlevik.spring.webflow.diagram.contentassist;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.contentassist.IContentAssistSubjectControl;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.swt.graphics.Image;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.util.BeanDefinitionWrapper;

public class ExceptionHandlerContentAssistProcessor extends WebFlowContentAssistProcessor implements ICompletionProposalProvider {
    public List<ICompletionProposal> getProposals(ContentAssistContext context) {
        List<ICompletionProposal> proposals = new ArrayList<ICompletionProposal>();
        List<String> beanNames = getBeanNames();

        Image image = WebFlowDiagramEditorPlugin.getInstance().getBundledImage("icons/small/import.gif");
        for (int index = 0; index < beanNames.size(); index++) {
            String beanName = beanNames.get(index);
            // Case-sensitive prefix match against the context's starts-with text; an empty prefix
            // matches every name, and the replacement offset and length come unchanged from the
            // context.
            if (beanName.startsWith(context.getStartsWithText())) {
            	BeanDefinitionWrapper beanWrapper = getBeanRegistry().getBeanDefinition(beanNames.get(index));
                // The cursor position is the bean name's length, so the caret lands just after the
                // inserted name.
                proposals.add(new CompletionProposal(beanWrapper.getBeanName(), context.getReplacementOffset(), context.getReplacementLength(), beanWrapper.getBeanName().length(), image, beanWrapper.getBeanName(), null, getAdditionalInfo(beanWrapper)));
            }
        }
        return proposals;
    }

    /**
     * documentOffset must not exceed the text length, or substring throws. Example: text
     * "myBean.run" with the caret at 2 gives prefix "my" and replacement length 6, so proposals
     * overwrite "myBean" from offset 0 and keep ".run".
     */
    public ICompletionProposal[] computeCompletionProposals(IContentAssistSubjectControl contentAssistSubjectControl, int documentOffset) {
        List<ICompletionProposal> proposals = new ArrayList<ICompletionProposal>();
        List<String> beanNames = getBeanNames();
        String text = getText(contentAssistSubjectControl);
        String startsWith = text.substring(0, documentOffset);

        // replace up to the first '.' or the whole text if there is none
        int replacementLength = 0;
        if (text.indexOf(".") != -1) {
            replacementLength = text.indexOf(".");
        } else {
            replacementLength = text.length();
        }

        // The same icon serves every proposal, so it is fetched once before the loop.
        Image image = WebFlowDiagramEditorPlugin.getInstance().getBundledImage("icons/small/import.gif");
        for (int index = 0; index < beanNames.size(); index++) {
            String beanName = beanNames.get(index);
            if (beanName.startsWith(startsWith)) {
            	BeanDefinitionWrapper beanWrapper = getBeanRegistry().getBeanDefinition(beanNames.get(index));
                proposals.add(new CompletionProposal(beanWrapper.getBeanName(), 0, replacementLength, beanWrapper.getBeanName().length(), image, beanWrapper.getBeanName(), null, getAdditionalInfo(beanWrapper)));
            }
        }
        return proposals.toArray(new ICompletionProposal[proposals.size()]);
    }

    /**
     * Each line ends with a newline inside one bold span; package and class come from splitting
     * the bean class name at its last dot with the helpers below.
     */
    protected String getAdditionalInfo(BeanDefinitionWrapper beanWrapper) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("<b>");
        buffer.append("Resource: ").append(beanWrapper.getBeanDefinition().getResourceDescription()).append("\n");
        buffer.append("Package: ").append(getPackageName(beanWrapper.getBeanDefinition().getBeanClassName())).append("\n");
        buffer.append("Class: ").append(getSimpleClassName(beanWrapper.getBeanDefinition().getBeanClassName())).append("\n");
        buffer.append("</b>");
        return buffer.toString();
    }

    /**
     * Text after the last dot, so "a.b.Foo" gives "Foo". A name without a dot is returned whole;
     * a bean made by a factory has no class name, and null gives null.
     */
    protected String getSimpleClassName(String fullyQualifiedClassName) {
        if (fullyQualifiedClassName == null) {
            return null;
        }
        int index = fullyQualifiedClassName.lastIndexOf(".");
        return fullyQualifiedClassName.substring(index + 1);
    }

    /**
     * Text before the last dot, so "a.b.Foo" gives "a.b". A name without a dot gives "", and null
     * gives null.
     */
    protected String getPackageName(String fullyQualifiedClassName) {
        if (fullyQualifiedClassName == null) {
            return null;
        }
        int index = fullyQualifiedClassName.lastIndexOf(".");
        return index != -1 ? fullyQualifiedClassName.substring(0, index) : "";
    }

    /**
     * Overridable source of candidate names; by default every definition name the registry holds.
     */
    protected List<String> getBeanNames() {
    	return getBeanRegistry().getBeanDefinitionNames();
    }
}
