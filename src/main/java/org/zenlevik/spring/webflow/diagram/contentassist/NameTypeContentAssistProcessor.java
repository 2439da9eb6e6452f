package org.zenlevik.spring.webflow.diagram.contentassist;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.contentassist.IContentAssistSubjectControl;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.zenlevik.spring.webflow.diagram.parsers.TextRegionParser;

/**
 * Content assist for labels made of a name region followed by a type region,
 * split into regions by the label's editor pattern.
 */
public class NameTypeContentAssistProcessor extends WebFlowContentAssistProcessor {
    /**
     * Compute completion proposals for the text areas
     */
    public ICompletionProposal[] computeCompletionProposals(IContentAssistSubjectControl contentAssistSubjectControl,
            int documentOffset) {
        List<ICompletionProposal> allProposals = new ArrayList<ICompletionProposal>();
        String text = getText(contentAssistSubjectControl);

        ContentAssistContext context = getContentAssistContext(text, documentOffset);

        // Proposals are concatenated in the order the providers were registered on the context.
        for (ICompletionProposalProvider proposalProvider : context.getProposalProviders()) {
            allProposals.addAll(proposalProvider.getProposals(context));
        }

        return allProposals.toArray(new ICompletionProposal[allProposals.size()]);
    }

    /**
     * Region 0 is the name and gets no providers; region 1 is the type. An offset outside every
     * region parses the whole text with the offset unchanged, and no providers are added.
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
                context.getProposalProviders().addAll(getTypeProposalProviders());
            }
        } else {
            regionText = completeText;
        }

        // Parsing uses only the region's text and a region-relative offset, so separators in other
        // regions do not shift the prefix.
        parser = new ContentAssistParser(regionText, documentOffset);
        // These characters split the region into words. The starts-with text comes from the word
        // at the offset; the replacement runs from the region start to that word's end, as types
        // are proposed by their qualified names.
        parser.parse("=.(,)");

        context.setCompleteText(completeText);
        // Inside a region this is region-relative. The replacement offset below is absolute within
        // the full text.
        context.setDocumentOffset(documentOffset);
        context.setReplacementLength(parser.getIndexOffsetStart() + parser.getSurroundingText().length());
        context.setReplacementOffset(regionParser.getAbsoluteRegionValueStartOffset(region));
        context.setStartsWithText(parser.getStartsWithText());

        return context;
    }

    /**
     * Subclass hook. It builds a new list on each call, so callers may add to it.
     */
    protected List<ICompletionProposalProvider> getTypeProposalProviders() {
        List<ICompletionProposalProvider> providers = new ArrayList<ICompletionProposalProvider>();
        providers.add(new TypeProposalProvider());
        return providers;
    }
}
