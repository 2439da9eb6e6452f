package org.zenlevik.spring.webflow.diagram.contentassist;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;

/**
 * The context passed to completion proposal providers.
 */
public class ContentAssistContext {

    /**
     * The list of completion proposal providers
     */
    private List<ICompletionProposalProvider> proposalProviders = new ArrayList<ICompletionProposalProvider>();

    /**
     * The processor associated with the context
     */
    private IWebFlowContentAssistProcessor processor;

    /**
     * The offset for replacement text
     */
    private int replacementOffset;

    /**
     * The length for replacement text
     */
    private int replacementLength;

    /**
     * The text that has to match for completion to occur
     */
    private String startsWithText;

    /**
     * The complete text of the expression
     */
    private String completeText;

    /**
     * The relative document offset
     */
    private int documentOffset;

    /**
     * Create a new ContentAssistContext object
     * @param processor The content assist processor for the context
     */
    public ContentAssistContext(IWebFlowContentAssistProcessor processor) {
        // The processor also supplies the model and project, so getModel and getProject need it to
        // be non-null.
        this.processor = processor;
    }

    /**
     * @return The list of completion proposal providers
     */
    public List<ICompletionProposalProvider> getProposalProviders() {
        // Returns the live list; callers register providers by adding to it directly.
        return proposalProviders;
    }

    /**
     * @return The length for replacement text
     */
    public int getReplacementLength() {
        return replacementLength;
    }

    /**
     * @param replacementLength The length for replacement text
     */
    public void setReplacementLength(int replacementLength) {
        this.replacementLength = replacementLength;
    }

    /**
     * @return The offset for replacement text
     */
    public int getReplacementOffset() {
        return replacementOffset;
    }

    /**
     * @param replacementOffset The offset for replacement text
     */
    public void setReplacementOffset(int replacementOffset) {
        this.replacementOffset = replacementOffset;
    }

    /**
     * @return The text that has to match for completion to occur
     */
    public String getStartsWithText() {
        return startsWithText;
    }

    /**
     * @param startsWithText The text that has to match for completion to occur
     */
    public void setStartsWithText(String startsWithText) {
        // Stored trimmed, so "  foo " is kept as "foo"; null stays null.
        if (startsWithText != null) {
            startsWithText = startsWithText.trim();
        }
        this.startsWithText = startsWithText;
    }

    /**
     * @return The complete text of the expression
     */
    public String getCompleteText() {
        return completeText;
    }

    /**
     * @param completeText The complete text of the expression
     */
    public void setCompleteText(String completeText) {
        this.completeText = completeText;
    }

    /**
     * @return The relative document offset
     */
    public int getDocumentOffset() {
        return documentOffset;
    }

    /**
     * @param documentOffset The relative document offset
     */
    public void setDocumentOffset(int documentOffset) {
        this.documentOffset = documentOffset;
    }

    /**
     * @return The processor associated with the context
     */
    public IWebFlowContentAssistProcessor getProcessor() {
        return processor;
    }

    /**
     * @param processor The processor associated with the context
     */
    public void setProcessor(IWebFlowContentAssistProcessor processor) {
        this.processor = processor;
    }

    public EObject getModel() {
        // Delegates to the processor, so this throws when no processor is set.
        return processor.getModel();
    }

    /**
     * Delegates to the processor, like getModel.
     */
    public IProject getProject() {
        return processor.getProject();
    }

    /**
     * @return A string representation of the object
     */
    @Override
    public String toString() {
        // Returns the complete text, which is null until setCompleteText is called.
        return completeText;
    }
}
