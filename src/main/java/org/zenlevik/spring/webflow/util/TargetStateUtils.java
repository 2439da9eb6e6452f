package org.zenlevik.spring.webflow.util;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.TargetStateType;
import org.zenlevik.spring.webflow.Transition;
import org.zenlevik.spring.webflow.TransitionStateType;

/**
 * The common API of the states, which the featureless {@link TargetStateType} and
 * {@link TransitionStateType} do not give: every kind of state has its own {@code id} and
 * {@code transition} features.
 */
public class TargetStateUtils {

	/**
	 * Returns the id of the state.
	 */
	public static String getStateId(TargetStateType state) {
		return (String) state.eGet(state.eClass().getEStructuralFeature("id"));
	}

	/**
	 * Returns the state's own transition list. A view state's list only takes view transitions.
	 */
	@SuppressWarnings("unchecked")
	public static EList<Transition> getTransitions(TransitionStateType state) {
		return (EList<Transition>) state.eGet(state.eClass().getEStructuralFeature("transition"));
	}

	/**
	 * Returns the flow's start state: the state named by its {@code start-state}, or, when that is
	 * unset, the first state in document order, as Spring Web Flow does. Null if there is none.
	 */
	public static TargetStateType getStartState(FlowType flow) {
		return getState(flow, flow.getStartState());
	}

	/**
	 * Tells whether the state is the start state of the flow that contains it.
	 */
	public static boolean isStartState(TargetStateType state) {
		return state.eContainer() instanceof FlowType && getStartState((FlowType) state.eContainer()) == state;
	}

	/**
	 * Returns the flow's state with the id, or its first state when the id is null; null if there
	 * is none.
	 */
	public static TargetStateType getState(FlowType flow, String id) {
		for (FeatureMap.Entry entry : flow.getGroup()) {
			TargetStateType state = (TargetStateType) entry.getValue();
			if (id == null || id.equals(getStateId(state))) {
				return state;
			}
		}
		return null;
	}

}
