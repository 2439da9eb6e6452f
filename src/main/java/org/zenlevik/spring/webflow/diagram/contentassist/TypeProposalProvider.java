/*
 * Builds Java type completion proposals. getProposals asks getTypes for the project's types whose
 * names start with the typed prefix, found through JDTUtils. It turns each type into a
 * CompletionProposal. The inserted text is the qualified name, while the label and icon come from
 * the post-qualified label provider. The three protected text methods are overridable hooks, and
 * the additional info repeats the qualified name wrapped by wrapAdditionalInfo.
 */
package org.zenlevik.spring.webflow.diagram.contentassist;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.ui.JavaElementLabelProvider;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.zenlevik.spring.webflow.diagram.util.JDTUtils;

/**
 * Proposal provider for IType data entry.
 */
public class TypeProposalProvider extends AbstractProposalProvider {
	// Label flags: qualified names for the replacement text, post-qualified names for the displayed text
	private JavaElementLabelProvider typeReplacementLabelProvider = new JavaElementLabelProvider(JavaElementLabelProvider.SHOW_QUALIFIED);
	private JavaElementLabelProvider typeDisplayLabelProvider = new JavaElementLabelProvider(JavaElementLabelProvider.SHOW_POST_QUALIFIED);
		
	public List<ICompletionProposal> getProposals (ContentAssistContext context) {
		List<ICompletionProposal> proposals = new ArrayList<ICompletionProposal>();
		List<IType> types = getTypes(context.getProject(), context.getStartsWithText());
		for (IType type : types) {
			// The cursor position equals the replacement text's length, so the caret lands right
			// after the inserted name. The replaced range is the context's offset and length.
			proposals.add(new CompletionProposal(getTypeReplacementText(context, type), context.getReplacementOffset(), 
					context.getReplacementLength(), getTypeReplacementText(context, type).length(), typeDisplayLabelProvider.getImage(type), 
					getTypeDisplayText(context, type), null, getTypeAdditionalInfo(context, type)));				
		}		
		return proposals;
	}
	
	protected String getTypeReplacementText (ContentAssistContext context , IType type) {
		return typeReplacementLabelProvider.getText(type);	
	}
	
	protected String getTypeDisplayText (ContentAssistContext context , IType type) {
		return typeDisplayLabelProvider.getText(type);		
	}
		
	protected String getTypeAdditionalInfo (ContentAssistContext context , IType type) {
		return wrapAdditionalInfo(typeReplacementLabelProvider.getText(type));		
	}
	
	public List<IType> getTypes (IProject project, String startsWith) {
		List<IType> types = null;
		// isBlank is true for null, empty or whitespace-only text, so no JDT search runs and no
		// proposals appear until a non-blank character is typed.
		if (!StringUtils.isBlank(startsWith)) {
			types = JDTUtils.getTypesStartingWith(project, startsWith);
		}
		// A null result from JDTUtils is also turned into an empty list, so callers never receive
		// null.
		if (types == null) {
			types = new ArrayList<IType>();
		}
		return types;
	}
}
