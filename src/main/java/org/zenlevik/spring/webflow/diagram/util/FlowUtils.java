/*
 * Finds the FlowType enclosing any model object by walking its eContainer chain, then gathers the
 * flow's variables from it: inputs, vars, and the result names of evaluates. visitEvaluateTypes
 * walks the flow's start and end blocks and each state's entry, render and exit blocks, handing
 * every evaluate to a caller-supplied EvaluateTypeVisitor, and stops the whole walk as soon as one
 * visit returns false. A static list of reserved variable names is kept alongside. The resource
 * helpers resolve a path under a web project's resource folder, such as a bean import's resource
 * attribute, to an existing file.
 */
package org.zenlevik.spring.webflow.diagram.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.ecore.EObject;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.spring.webflow.ActionStateType;
import org.zenlevik.spring.webflow.BeanImportType;
import org.zenlevik.spring.webflow.DecisionStateType;
import org.zenlevik.spring.webflow.EndStateType;
import org.zenlevik.spring.webflow.EvaluateType;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.Input;
import org.zenlevik.spring.webflow.SubflowStateType;
import org.zenlevik.spring.webflow.VarType1;
import org.zenlevik.spring.webflow.ViewStateType;
import org.zenlevik.spring.webflow.diagram.contentassist.VariableAdapter;

/**
 * Utility class for Handling Flow elements
 */
public class FlowUtils {

    /**
     * Computes the flow element (FlowType) that contains the model
     * @param model
     * @return the containing flow
     */
    public static FlowType getFlowType(EObject model) {
        
        // The walk starts at model itself, so a FlowType passed in is returned as is; if no object
        // up the chain is a FlowType, the loop runs off the root and null is returned.
        EObject lastParent = null;
        FlowType flowType = null;
        
        for (lastParent = model; lastParent != null; lastParent = lastParent.eContainer()) {
            
            if (lastParent instanceof FlowType) {
                flowType = (FlowType)lastParent;
                break;
            }
        }
        
        return flowType;
    }
    
    /**
     * Computes the flow variables for the flow containing the model
     * @param model a model within the flow
     * @return variables of the containing flow
     */
    public static List<VariableAdapter> getVariables(EObject model) {
        VariableEvaluateTypeVisitor variableEvaluationVisitor = new VariableEvaluateTypeVisitor();
        List<VariableAdapter> allVariables = new ArrayList<VariableAdapter>();
        // The model must lie inside a FlowType, because the result is used here without a null
        // check.
        FlowType flowType = getFlowType(model);
        
        // The resulting order is inputs, then vars, then evaluate results in visit order; nothing
        // removes duplicate names.
        for (Input input : flowType.getInput()) {
            allVariables.add(new VariableAdapter(input.getName(), input.getType()));
        }
        for (VarType1 var : flowType.getVar()) {
            allVariables.add(new VariableAdapter(var.getName(), var.getClass_()));
        }
        
        // VariableEvaluateTypeVisitor always returns true, so every evaluate in the flow is
        // visited and collected.
        visitEvaluateTypes(flowType, variableEvaluationVisitor);
        allVariables.addAll(variableEvaluationVisitor.getVariables());
        
        return allVariables;
    }
    
    /**
     * Visits the evaluate types of the flow containing the model
     * @param model
     * @param visitor
     */
    public static void visitEvaluateTypes(EObject model, EvaluateTypeVisitor visitor) {
        // The same precondition holds: model must lie inside a FlowType.
        FlowType flowType = getFlowType(model);
        
        //Flow
        if (flowType.getOnStart() != null) {
            // Blocks are visited in a fixed order: flow start, flow end, then view states (entry,
            // render, exit), action states (entry, exit, own evaluates), decision and subflow
            // states (entry, exit), and end states (entry only). A false from any block returns at
            // once, so no later block is visited.
            if (!visitEvaluateTypes(flowType.getOnStart().getEvaluate(), visitor)) {
                return;
            }
        }
        
        if (flowType.getOnEnd() != null) {
            if (!visitEvaluateTypes(flowType.getOnEnd().getEvaluate(), visitor)) {
                return;
            }
        }
        
        //ViewState
        for (ViewStateType viewState : flowType.getViewState()) {
            if (viewState.getOnEntry() != null) {
                if (!visitEvaluateTypes(viewState.getOnEntry().getEvaluate(), visitor)) {
                    return;
                }
            }
            
            if (viewState.getOnRender() != null) {
                if (!visitEvaluateTypes(viewState.getOnRender().getEvaluate(), visitor)) {
                    return;
                }
            }
            
            if (viewState.getOnExit() != null) {
                if (!visitEvaluateTypes(viewState.getOnExit().getEvaluate(), visitor)) {
                    return;
                }
            }
        }
        
        //ActionState
        for (ActionStateType actionState : flowType.getActionState()) {
            if (actionState.getOnEntry() != null) {
                if (!visitEvaluateTypes(actionState.getOnEntry().getEvaluate(), visitor)) {
                    return;
                }
            }
            
            if (actionState.getOnExit() != null) {
                if (!visitEvaluateTypes(actionState.getOnExit().getEvaluate(), visitor)) {
                    return;
                }
            }
            
            // Action states also hold evaluates directly rather than inside an optional block, so
            // this list is iterated with no null guard, after the entry and exit blocks.
            if (!visitEvaluateTypes(actionState.getEvaluate(), visitor)) {
                return;
            }
        }
        
        //DecisionState
        for (DecisionStateType decisionState : flowType.getDecisionState()) {
            if (decisionState.getOnEntry() != null) {
                if (!visitEvaluateTypes(decisionState.getOnEntry().getEvaluate(), visitor)) {
                    return;
                }
            }
            
            if (decisionState.getOnExit() != null) {
                if (!visitEvaluateTypes(decisionState.getOnExit().getEvaluate(), visitor)) {
                    return;
                }
            }
        }
        
        //SubFlowState
        for (SubflowStateType subflowState : flowType.getSubflowState()) {
            if (subflowState.getOnEntry() != null) {
                if (!visitEvaluateTypes(subflowState.getOnEntry().getEvaluate(), visitor)) {
                    return;
                }
            }
            
            if (subflowState.getOnExit() != null) {
                if (!visitEvaluateTypes(subflowState.getOnExit().getEvaluate(), visitor)) {
                    return;
                }
            }
        }
        
        //EndState
        for (EndStateType endState : flowType.getEndState()) {
            if (endState.getOnEntry() != null) {
                if (!visitEvaluateTypes(endState.getOnEntry().getEvaluate(), visitor)) {
                    return;
                }
            }
        }
    }
    
    /**
     * Visits the evaluate types
     * @param evaluates
     * @param visitor
     * @return true if should continue visiting
     */
    private static boolean visitEvaluateTypes(List<EvaluateType> evaluates, EvaluateTypeVisitor visitor) {
        // The first visit returning false ends this list and, through the caller's early return,
        // the whole walk; an empty list returns true, so the walk continues.
        for (EvaluateType evaluate : evaluates) {
            if (!visitor.visitEvaluation(evaluate)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * A callback visitor used to fetch the evaluate definition.
     * 
     */
    public static class VariableEvaluateTypeVisitor implements EvaluateTypeVisitor {
        
        /**
         * @see org.zenlevik.spring.webflow.diagram.util.EvaluateTypeVisitor#visitEvaluation(org.zenlevik.spring.webflow.EvaluateType)
         */
        public boolean visitEvaluation(EvaluateType evaluate) {
            // Only evaluates with a non-empty result name become variables; a null or empty result
            // is skipped without stopping the walk.
            String result = evaluate.getResult();
            
            if ((result != null) && (result.length() > 0)) {
                variables.add(new VariableAdapter(evaluate.getResult(), evaluate.getResultType()));
            }
            
            return true;
        }
        
        /**
         * @return the variables
         */
        public List<VariableAdapter> getVariables() {
            return variables;
        }
        
        /**
         * The visited evaluate types
         */
        private List<VariableAdapter> variables = new ArrayList<VariableAdapter>();
    }
    
    /**
     * This one static list is shared by every caller, and getImplicitVariables returns the list
     * itself, so any change made through it is seen by all later callers.
     */
    private static List<String>implicitVariables;
    
    //The adaptable list of strings giving implicit/reserved variables
    static {
        implicitVariables = new ArrayList<String>();
        
        implicitVariables.add("flowScope");
        implicitVariables.add("viewScope");
        implicitVariables.add("requestScope");
        implicitVariables.add("flashScope");
        implicitVariables.add("conversationScope");
        implicitVariables.add("requestParameters");
        implicitVariables.add("currentEvent");
        implicitVariables.add("currentUser");
        implicitVariables.add("messageContext");
        implicitVariables.add("resourceBundle");
        implicitVariables.add("flowRequestContext");
        implicitVariables.add("flowExecutionContext");
        implicitVariables.add("flowExecutionUrl");
        implicitVariables.add("externalContext");
    }
    
    /**
     * @return implicitVariables the resolved list of implicitVariables
     */
    public static List<String> getImplicitVariables() {
        return implicitVariables;
    }
    
    public static IPath getResourcePath(IProject project, String resource) {
        // The base path comes from the project's web resource location, and resource is appended
        // to it as relative segments.
        IPath path = GenerationSpecificationUtils.getResourcePathForWebProject(project);
        
        path = path.append(resource);
        
        return path;
    }
    
    public static IFile getResourceFile(IProject project, String resource) {
        IPath path = getResourcePath(project, resource);
        
        // The path is resolved relative to the project; the returned handle can refer to a file
        // that does not exist, which is why callers check isResourceValid afterwards.
        return project.getFile(path);
    }
    
    public static boolean isResourceValid(IResource resource) {
        // Null, non-existent resources and anything that is not a file, such as a folder, all
        // count as invalid.
        if (resource == null || !resource.exists() || !(resource instanceof IFile)) {
            return false;
        }
        
        return true;
    }
    
    public static IFile getBeanImportFile(BeanImportType beanImport) {
        String resourceLocation = beanImport.getResource();
        
        // A missing or empty resource attribute yields null before any project lookup is made.
        if (resourceLocation == null || resourceLocation.length() <= 0) {
            return null;
        }
        
        // The project is found from the bean import's own model, and the file is returned only if
        // it exists and is a file; otherwise the result is null.
        IProject project = ModelUtils.getProjectFromModel(beanImport);
        IResource resource = getResourceFile(project, resourceLocation);
        
        if (isResourceValid(resource)) {
            return (IFile)resource;
        }
        
        return null;
    }
}
