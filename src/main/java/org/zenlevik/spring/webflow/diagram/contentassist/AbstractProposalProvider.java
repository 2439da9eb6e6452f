package org.zenlevik.spring.webflow.diagram.contentassist;

/**
 * Base class for completion proposal providers.
 */
public abstract class AbstractProposalProvider implements ICompletionProposalProvider {

    /**
     * Wraps the additional info text in a bold tag
     * @param additionalInfo The additional info text to wrap
     * @return The wrapped additional info text
     */
    protected String wrapAdditionalInfo(String additionalInfo) {
        // Null is returned unchanged; any other text, including an empty string, is wrapped, so
        // "x" becomes "<b>x</b>".
        if (additionalInfo != null) {
            additionalInfo = "<b>" + additionalInfo + "</b>";
        }
        return additionalInfo;
    }

}
