package org.zenlevik.spring.webflow.diagram.contentassist;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;
import org.zenlevik.spring.webflow.diagram.node.WebFlowLabel;

/**
 * Abstraction for the content assist processors
 * used for Spring Web Flow configurations.
 */
public interface IWebFlowContentAssistProcessor {
    /**
     * Binds the processor to the label being edited and its model element; the getters below
     * return what it was bound to.
     */
    void configure(WebFlowLabel webFlowLabel, EObject model);

    WebFlowLabel getWebFlowLabel();

    IProject getProject();

    EObject getModel();
}
