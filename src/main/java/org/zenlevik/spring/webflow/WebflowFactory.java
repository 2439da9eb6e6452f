/*
 * Creates the flow model's objects: each create method returns a new instance of the named class,
 * typed by its interface. eINSTANCE is read from WebflowPackage.eINSTANCE, so touching it
 * initializes the package first, and the cast succeeds only if the package's factory instance
 * implements this interface.
 */
package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EFactory;

/**
 * The factory of the model's objects.
 */
public interface WebflowFactory extends EFactory {

	/**
	 * The factory of {@link WebflowPackage#eINSTANCE}.
	 */
	WebflowFactory eINSTANCE = (WebflowFactory) WebflowPackage.eINSTANCE.getEFactoryInstance();

	ActionStateType createActionStateType();

	Attribute createAttribute();

	BeanImportType createBeanImportType();

	BinderType createBinderType();

	DecisionStateType createDecisionStateType();

	DocumentRoot createDocumentRoot();

	EndStateType createEndStateType();

	EvaluateType createEvaluateType();

	ExceptionHandler createExceptionHandler();

	/**
	 * A new flow belongs to no document; calling setFlow on a root from createDocumentRoot makes
	 * it that document's flow.
	 */
	FlowType createFlowType();

	GlobalTransitionsType createGlobalTransitionsType();

	Input createInput();

	OnEndType createOnEndType();

	OnEntryType createOnEntryType();

	OnEntryType2 createOnEntryType2();

	OnEntryType3 createOnEntryType3();

	OnEntryType4 createOnEntryType4();

	OnExitType createOnExitType();

	OnExitType1 createOnExitType1();

	OnExitType3 createOnExitType3();

	OnRenderType createOnRenderType();

	OnStartType createOnStartType();

	Output createOutput();

	RenderType createRenderType();

	Secured createSecured();

	SetType createSetType();

	SubflowStateType createSubflowStateType();

	Transition createTransition();

	VarType createVarType();

	VarType1 createVarType1();

	ViewStateType createViewStateType();

	ViewTransition createViewTransition();

}
