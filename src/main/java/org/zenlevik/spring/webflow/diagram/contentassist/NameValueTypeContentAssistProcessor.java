package org.zenlevik.spring.webflow.diagram.contentassist;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.contentassist.IContentAssistSubjectControl;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.zenlevik.spring.webflow.diagram.parsers.TextRegionParser;

/**
 * Content assist for labels made of a name, a value and a type region,
 * split into regions by the label's editor pattern.
 */
public class NameValueTypeContentAssistProcessor extends WebFlowContentAssistProcessor {
    /**
     * Compute completion proposals for the text areas
     */
    public ICompletionProposal[] computeCompletionProposals(IContentAssistSubjectControl contentAssistSubjectControl,
            int documentOffset) {
        // Proposals are concatenated in the order the providers were registered on the context.
        List<ICompletionProposal> allProposals = new ArrayList<ICompletionProposal>();
        String text = getText(contentAssistSubjectControl);

        ContentAssistContext context = getContentAssistContext(text, documentOffset);

        for (ICompletionProposalProvider proposalProvider : context.getProposalProviders()) {
            allProposals.addAll(proposalProvider.getProposals(context));
        }

        return allProposals.toArray(new ICompletionProposal[allProposals.size()]);
    }

    /**
     * Regions are 0 name (no providers), 1 value (variables) and 2 type. An offset outside every
     * region parses the whole text with no providers.
     */
    protected ContentAssistContext getContentAssistContext(String completeText, int documentOffset) {
        ContentAssistParser parser = new ContentAssistParser(completeText, documentOffset);
        ContentAssistContext context = new ContentAssistContext(this);
        TextRegionParser regionParser = new TextRegionParser(getWebFlowLabel().getEditorPattern());
        regionParser.setSource(completeText);
        int region;
        String regionText;

        // -1 means the offset lies in no region of the pattern
        if ((region = regionParser.getRegion(documentOffset)) != -1) {
            // cut off all the text before relevant part
            documentOffset = regionParser.getRelativeRegionOffset(documentOffset);
            regionText = regionParser.getValueForRegion(region);
            if (region == 0) {
                // no proposals for the name region
            } else if (region == 1) {
                context.getProposalProviders().add(new VariableProposalProvider());
            } else if (region == 2) {
                context.getProposalProviders().add(new TypeProposalProvider());
            }
        } else {
            regionText = completeText;
        }
        // Parsing uses only the region's text and a region-relative offset, so separators in other
        // regions do not affect the prefix.
        parser = new ContentAssistParser(regionText, documentOffset);
        parser.parse("=.(,)");

        context.setCompleteText(completeText);
        // Region-relative when inside a region, absolute otherwise. The replacement offset below
        // is always taken from the region's absolute start.
        context.setDocumentOffset(documentOffset);
        context.setReplacementLength(parser.getSurroundingText().length());
        context.setReplacementOffset(regionParser.getAbsoluteRegionValueStartOffset(region));
        context.setStartsWithText(parser.getStartsWithText());
        return context;
    }
}
