/*
 * Exposes a flow's variables, inputs, start and end actions, its states of each kind, bean
 * imports, abstract flag and start state, each read through the inherited get under its feature
 * name, with each call's result taking the method's declared return type.
 */
package org.zenlevik.spring.webflow.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.FeatureMap;

import org.zenlevik.spring.webflow.ActionStateType;
import org.zenlevik.spring.webflow.BeanImportType;
import org.zenlevik.spring.webflow.DecisionStateType;
import org.zenlevik.spring.webflow.EndStateType;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.Input;
import org.zenlevik.spring.webflow.OnEndType;
import org.zenlevik.spring.webflow.OnStartType;
import org.zenlevik.spring.webflow.SubflowStateType;
import org.zenlevik.spring.webflow.VarType1;
import org.zenlevik.spring.webflow.ViewStateType;

/**
 * The implementation of {@link FlowType}.
 */
public class FlowTypeImpl extends WebflowObjectImpl implements FlowType {

	public EList<VarType1> getVar() {
		return get("var");
	}

	public EList<Input> getInput() {
		return get("input");
	}

	public OnStartType getOnStart() {
		return get("onStart");
	}

	/**
	 * Returns the group as an EMF FeatureMap, whose entries pair each value with its feature.
	 */
	public FeatureMap getGroup() {
		return get("group");
	}

	public EList<ActionStateType> getActionState() {
		return get("actionState");
	}

	public EList<ViewStateType> getViewState() {
		return get("viewState");
	}

	public EList<DecisionStateType> getDecisionState() {
		return get("decisionState");
	}

	public EList<SubflowStateType> getSubflowState() {
		return get("subflowState");
	}

	public EList<EndStateType> getEndState() {
		return get("endState");
	}

	public OnEndType getOnEnd() {
		return get("onEnd");
	}

	public EList<BeanImportType> getBeanImport() {
		return get("beanImport");
	}

	public boolean isAbstract() {
		return get("abstract");
	}

	/**
	 * Holds a state id, not a state object: createInitialModel sets it to "start", the id of the
	 * one view state it adds.
	 */
	public String getStartState() {
		return get("startState");
	}

}
