/*
 * Contract for sources that turn a content assist context into completion proposals.
 */
package org.zenlevik.spring.webflow.diagram.contentassist;

import java.util.List;

import org.eclipse.jface.text.contentassist.ICompletionProposal;

public interface ICompletionProposalProvider {
    List<ICompletionProposal> getProposals(ContentAssistContext context);
}
