package org.zenlevik.spring.webflow.diagram.contentassist;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.contentassist.IContentAssistSubjectControl;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.zenlevik.spring.webflow.diagram.parsers.TextRegionParser;
import org.zenlevik.spring.webflow.diagram.util.BeanDefinitionWrapper;

/**
 * The processor for attributes that take expressions such as evaluate and result.
 */
public class EvaluateContentAssistProcessor extends WebFlowContentAssistProcessor {

    /**
     * Collects the proposals of every provider chosen for the current context.
     */
    public ICompletionProposal[] computeCompletionProposals(
            IContentAssistSubjectControl contentAssistSubjectControl, int documentOffset) {
        // Gathers the proposals of every provider chosen for the cursor position, in the order
        // they were added.
        List<ICompletionProposal> proposals = new ArrayList<ICompletionProposal>();

        String text = getText(contentAssistSubjectControl);

        ContentAssistContext context = getContentAssistContext(text, documentOffset);
        for (ICompletionProposalProvider proposalProvider : context.getProposalProviders()) {
            proposals.addAll(proposalProvider.getProposals(context));
        }
        return proposals.toArray(new ICompletionProposal[proposals.size()]);
    }
    /**
     * @param line The string to parse
     * @param documentOffset The current document offset
     * @return The class name that matches the prefix
     */
    protected String getClassName(String line, int documentOffset) {

        String className = null;
        // Only called after a "." was found before the cursor in this region text, so index is
        // never -1 here. The bean name is the word before the last dot ahead of the cursor: for
        // "flowBean.save" it is "flowBean", and for "a.run(flowBean." also "flowBean".
        int index = line.lastIndexOf(".", documentOffset - 1);

        String beanName = line.substring(0, index);
        beanName = beanName.substring(StringUtils.lastIndexOfAny(beanName, new String[] {".", "(", ",", ")"}) + 1).trim();

        BeanDefinitionWrapper beanWrapper = getBeanRegistry().getBeanDefinition(beanName);
        if (beanWrapper != null) {
            className = beanWrapper.getBeanDefinition().getBeanClassName();
        }

        return className;
    }

    /**
     * @return The context for the current completion proposal
     */
    protected ContentAssistContext getContentAssistContext(String completeText, int documentOffset) {

        ContentAssistParser parser = new ContentAssistParser(completeText, documentOffset);
        ContentAssistContext context = new ContentAssistContext(this);
        String regionText;
        TextRegionParser regionParser = new TextRegionParser(getWebFlowLabel().getEditorPattern());
        int replacementOffset = 0;

        regionParser.setSource(completeText);
        // Region 0 gets bean, variable or method proposals, region 1 variable proposals and region
        // 2 type proposals; any other region gets none.
        int region = regionParser.getRegion(documentOffset);
        if (region != -1) {
            // The cursor is made relative to the region's value, so that the parser works on that
            // value alone.
            documentOffset = regionParser.getRelativeRegionOffset(documentOffset);
            regionText = regionParser.getValueForRegion(region);
            // The absolute start of the region value in the full text. Every replacement offset is
            // built on it.
            replacementOffset = regionParser.getAbsoluteRegionValueStartOffset(region);

            parser = new ContentAssistParser(regionText, documentOffset);
            // Each of '.', '(', ',' and ')' is a single-character delimiter.
            parser.parse(".(,)");
            if (region == 0) {
                //Previous delim
                if (parser.isPreviousDelimiter(".")) {
                    //Append the previous delim offset
                    replacementOffset = parser.getIndexOffsetStart() + replacementOffset;
                    String className = getClassName(regionText, documentOffset);
                    if (className != null && className.length() > 0) {
                        //If we have bean type matching, find the methods.
                        MethodProposalProvider provider = new MethodProposalProvider();
                        provider.setClassName(className);
                        context.getProposalProviders().add(provider);
                    }
                } else {
                    // Beans and variables replace the word at the cursor, also after '(' or ','.
                    replacementOffset = parser.getIndexOffsetStart() + replacementOffset;
                    context.getProposalProviders().add(new SpringBeanProposalProvider());
                    context.getProposalProviders().add(new VariableProposalProvider(true));
                }
            } else if (region == 1) {
                //Previous delim
                if (parser.isPreviousDelimiter(".")) {
                    //Append the previous delim offset
                    replacementOffset = parser.getIndexOffsetStart() + replacementOffset;
                }
                // The flag is true only when the cursor token does not follow a ".".
                context.getProposalProviders().add(new VariableProposalProvider(!parser.isPreviousDelimiter(".")));
            } else if (region == 2) {
                context.getProposalProviders().add(new TypeProposalProvider());
            }
        } else {
            regionText = completeText;
        }

        //Set the start offset for the text to replace
        context.setCompleteText(completeText);
        context.setDocumentOffset(documentOffset);
        // The replacement covers the whole token under the cursor, not just the part before the
        // cursor.
        context.setReplacementLength(parser.getSurroundingText().length());
        if (region == 2) {
            // Types are proposed by their qualified names, which replace the region up to the
            // word's end.
            context.setReplacementLength(parser.getIndexOffsetStart() + parser.getSurroundingText().length());
        }
        context.setReplacementOffset(replacementOffset);
        // The context trims this text when it stores it.
        context.setStartsWithText(parser.getStartsWithText());

        return context;
    }
}
