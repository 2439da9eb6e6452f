/*
 * Turns the Spring bean definitions known to the processor's cached bean registry into completion
 * proposals. getProposals filters names by the context's prefix and skips names with no
 * definition. It asks three overridable hooks for the inserted text, the display text and the bold
 * info panel, while offset and length come from the context. The info panel names the defining
 * resource, labels component-scanned beans that lack one as Annotated, and splits the bean class
 * name into package and simple name.
 */
package org.zenlevik.spring.webflow.diagram.contentassist;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.swt.graphics.Image;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.util.BeanDefinitionWrapper;
import org.zenlevik.spring.webflow.diagram.util.CachedBeanRegistry;
import org.springframework.context.annotation.ScannedGenericBeanDefinition;

public class SpringBeanProposalProvider extends AbstractProposalProvider {
    public List<ICompletionProposal> getProposals(ContentAssistContext context){
        List<ICompletionProposal> proposals = new ArrayList<ICompletionProposal>();

        // The cast requires the context's processor to be a WebFlowContentAssistProcessor; any
        // other processor type throws ClassCastException.
        CachedBeanRegistry beanRegistry = ((WebFlowContentAssistProcessor)context.getProcessor()).getBeanRegistry();
        List<String> beanNames = beanRegistry.getBeanDefinitionNames();
        
        System.out.println(beanNames);

        Image image = WebFlowDiagramEditorPlugin.getInstance().getBundledImage("icons/small/import.gif");
        for (int index = 0; index < beanNames.size(); index++) {
            String beanName = beanNames.get(index);
            // Case-sensitive prefix match; an empty prefix matches every bean name.
            if (beanName.startsWith(context.getStartsWithText())) {
                BeanDefinitionWrapper beanWrapper = beanRegistry.getBeanDefinition(beanName);
                if (beanWrapper != null) {
                    // The cursor position is the bean name's length, taken directly rather than
                    // from the replacement hook.
                    proposals.add(new CompletionProposal(
                        getSpringBeanReplacementText(context, beanWrapper),
                        context.getReplacementOffset(),
                        context.getReplacementLength(),
                        beanWrapper.getBeanName().length(),
                        image,
                        getSpringBeanDisplayText(context, beanWrapper),
                        null, getSpringBeanAdditionalInfo(context, beanWrapper)));
                }
            }
        }

        return proposals;
    }

    /**
     * Overridable; by default the bean name is inserted as it is.
     */
    protected String getSpringBeanReplacementText(ContentAssistContext context, BeanDefinitionWrapper beanWrapper) {
        return beanWrapper.getBeanName();
    }

    /**
     * Overridable; by default the list shows the plain bean name.
     */
    protected String getSpringBeanDisplayText(ContentAssistContext context, BeanDefinitionWrapper beanWrapper) {
        return beanWrapper.getBeanName();
    }

    protected String getSpringBeanAdditionalInfo(ContentAssistContext context, BeanDefinitionWrapper beanWrapper) {
        StringBuilder buffer = new StringBuilder();

        // component-scanned beans have no resource description
        String resourceDescription = beanWrapper.getBeanDefinition().getResourceDescription();
        // Only a ScannedGenericBeanDefinition gets the Annotated label; other definitions without
        // a description keep null.
        if (resourceDescription == null ) {
            if (beanWrapper.getBeanDefinition() instanceof ScannedGenericBeanDefinition) {
                resourceDescription = "Annotated";
            }
        }

        buffer.append("<b>");

        buffer.append("Resource: ").append(resourceDescription).append("\n");
        // Package and class both come from getBeanClassName; the helpers below handle dotless and
        // null names.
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
}
