package org.zenlevik.spring.webflow.diagram.contentassist;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.model.IZenlevikElement;

/** 
 * Content assist for operation inputs and outputs
 */
public class OperationInputOutputContentAssistProcessor extends NameTypeContentAssistProcessor {
    /**
     * Uses the generation web project of the model element. The cast requires the model to be an
     * IZenlevikElement.
     */
    @Override
    public IProject getProject() {
        return GenerationSpecificationUtils.getWebProject((IZenlevikElement) getModel());
    }

    @Override
    protected List<ICompletionProposalProvider> getTypeProposalProviders() {
        // Primitive type proposals come before the Java type proposals.
        List<ICompletionProposalProvider> providers = new ArrayList<ICompletionProposalProvider>();
        // Zenlevik primitive types
        providers.add(new ZenlevikTypeProposalProvider());
        // Java types
        providers.addAll(super.getTypeProposalProviders());
        return providers;
    }
}
