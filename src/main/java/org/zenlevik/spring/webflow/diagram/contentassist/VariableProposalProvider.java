/*
 * Builds variable completion proposals from two sources. The first is the variables FlowUtils
 * finds in the context model, filtered by prefix. The second, optionally, is the implicit variable
 * names FlowUtils lists. Each VariableAdapter becomes a CompletionProposal that inserts and shows
 * the name without its scope and passes the scope as additional info. The no-argument constructor
 * includes implicit variables.
 */
package org.zenlevik.spring.webflow.diagram.contentassist;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.zenlevik.spring.webflow.diagram.util.FlowUtils;

/**
 * Proposal provider for variable data entry.
 */
public class VariableProposalProvider extends AbstractProposalProvider {
	/**
	 * Fixed at construction; when false, only variables found in the model are proposed.
	 */
	private boolean includeImplicitVariables;
	
	public VariableProposalProvider () {
		this(true);
	}
	
	public VariableProposalProvider (boolean includeImplicitVariables) {
		this.includeImplicitVariables = includeImplicitVariables;
	}
	
	public List<ICompletionProposal> getProposals (ContentAssistContext context) {
		List<ICompletionProposal> proposals = new ArrayList<ICompletionProposal>();
		List<VariableAdapter> variables = new ArrayList<VariableAdapter>();
		// Model variables are listed before implicit ones, and no duplicates are removed, so a
		// name present in both sources is proposed twice.
		variables.addAll(getVariables(context));
		if (includeImplicitVariables) {
			variables.addAll(getImplicitVariables(context));
		}
		for (VariableAdapter variable : variables) {
			proposals.add(new CompletionProposal(getVariableReplacementText(context, variable), context.getReplacementOffset(), 
					context.getReplacementLength(), getVariableReplacementText(context, variable).length(), null, 
					getVariableDisplayText(context, variable), null, getVariableAdditionalInfo(context, variable)));
		}		
		return proposals;
	}
	
	protected String getVariableReplacementText (ContentAssistContext context , VariableAdapter variable) {
		// Example: the scoped name flowScope.order inserts order and shows order, with flowScope
		// as the additional info.
		return variable.getVariableName();
	}
	
	protected String getVariableDisplayText (ContentAssistContext context , VariableAdapter variable) {
		return variable.getVariableName();			
	}
	
	protected String getVariableAdditionalInfo (ContentAssistContext context , VariableAdapter variable) {
		// Implicit variables are built from names, usually without a dot, so their scope is null
		// and null is what gets wrapped.
		return wrapAdditionalInfo( variable.getScope());			
	}
	
	protected List<VariableAdapter> getVariables (ContentAssistContext context) {
		List<VariableAdapter> filteredVariables = new ArrayList<VariableAdapter>();
		List<VariableAdapter> variables = FlowUtils.getVariables(context.getModel());
		for (VariableAdapter variable : variables) {
			// Matches on the unscoped name, so flowScope.order matches prefix or but not flow. An
			// empty prefix matches every variable, and the prefix must not be null here.
			if (variable.getVariableName().startsWith(context.getStartsWithText())) {
				filteredVariables.add(variable);
			}
		}
		return filteredVariables;
	}
	
	protected List<VariableAdapter> getImplicitVariables (ContentAssistContext context) {
		List<VariableAdapter> variables = new ArrayList<VariableAdapter>();
		String startsWith = context.getStartsWithText();
		for (String implicitVariable : FlowUtils.getImplicitVariables()) {
			// A null or empty prefix admits every implicit name. Each one gets a null type.
			if ((startsWith == null) || (startsWith.length() == 0) || implicitVariable.startsWith(startsWith)) {
				variables.add(new VariableAdapter(implicitVariable, null));
			}
		}
		return variables;
	}
}
