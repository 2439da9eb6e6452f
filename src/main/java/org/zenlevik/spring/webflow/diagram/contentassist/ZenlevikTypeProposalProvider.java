/*
 * Proposes the primitive types listed in PrimitiveType.VALUES whose literals start with the typed
 * prefix. getTypes does the filtering. getProposals builds one proposal per type from the raw
 * type's string form, through overridable hooks for the inserted, displayed and info text, with
 * offset and length from the context.
 */
package org.zenlevik.spring.webflow.diagram.contentassist;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.zenlevik.core.model.type.IType;
import org.zenlevik.core.model.type.PrimitiveType;
import org.zenlevik.core.ui.providers.ZenlevikElementLabelProvider;

public class ZenlevikTypeProposalProvider extends AbstractProposalProvider {
    public List<ICompletionProposal> getProposals(ContentAssistContext context){
        List<ICompletionProposal> proposals = new ArrayList<ICompletionProposal>();

        List<IType> types = getTypes(context);
        for (IType type : types) {
            // The same replacement hook supplies the cursor position, so the caret ends after the
            // inserted text.
            proposals.add(new CompletionProposal(
                    getZenlevikTypeReplacementText(context, type),
                    context.getReplacementOffset(),
                    context.getReplacementLength(),
                    getZenlevikTypeReplacementText(context, type).length(),
                    ZenlevikElementLabelProvider.DEFAULT_INSTANCE.getImage(type),
                    getZenlevikTypeDisplayText(context, type), null, getZenlevikTypeAdditionalInfo(context, type)));
        }
        return proposals;
    }

    /**
     * Overridable; by default the raw type's string form is inserted.
     */
    protected String getZenlevikTypeReplacementText(ContentAssistContext context, IType type) {
        return type.getRawType().toString();
    }

    protected String getZenlevikTypeDisplayText(ContentAssistContext context, IType type) {
        return type.getRawType().toString();
    }

    protected String getZenlevikTypeAdditionalInfo(ContentAssistContext context, IType type) {
        return wrapAdditionalInfo(type.getRawType().toString());
    }

    // primitive types whose literal starts with the typed text (case-insensitive)
    protected List<IType> getTypes(ContentAssistContext context) {
        String startsWith = context.getStartsWithText();
        List<IType> types = new ArrayList<IType>();

        if (startsWith != null) {
            // Only the prefix is upper-cased, so "str" is compared as "STR" against each literal
            // as it stands.
            startsWith = startsWith.toUpperCase();
        }

        for (PrimitiveType primitive : PrimitiveType.VALUES) {
            // StringUtils.isBlank treats null, empty and whitespace-only prefixes alike, and each
            // of them keeps every primitive.
            if (StringUtils.isBlank(startsWith) || primitive.getLiteral().startsWith(startsWith)) {
                types.add(primitive.getPrimitiveDataType());
            }
        }

        return types;
    }
}
