package org.zenlevik.spring.webflow;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * The {@code <flow>} element: a flow definition. Its states are kept in document order in the
 * feature map {@link #getGroup()}; the per-kind lists are views of it.
 */
public interface FlowType extends EObject {

	EList<VarType1> getVar();

	EList<Input> getInput();

	OnStartType getOnStart();

	FeatureMap getGroup();

	EList<ActionStateType> getActionState();

	EList<ViewStateType> getViewState();

	EList<DecisionStateType> getDecisionState();

	EList<SubflowStateType> getSubflowState();

	EList<EndStateType> getEndState();

	OnEndType getOnEnd();

	EList<BeanImportType> getBeanImport();

	boolean isAbstract();

	String getStartState();

}
