package org.zenlevik.spring.webflow.diagram.util;

import org.zenlevik.spring.webflow.EvaluateType;

/**
 * A callback used to visit evaluates
 */
public interface EvaluateTypeVisitor {
    
    /**
     * Visits an evaluate
     * @param evaluate to visit
     * @return true to continue
     */
    public boolean visitEvaluation(EvaluateType evaluate);

}
