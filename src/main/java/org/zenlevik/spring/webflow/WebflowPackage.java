/*
 * Describes the flow model to EMF: each get method returns one EClass of the Ecore that
 * WebflowPackageImpl.init() loads, and Literals caches six of those classes with their features.
 * Reading eINSTANCE runs that init when this interface is first initialized;
 * WebflowFactory.eINSTANCE and every Literals constant read eINSTANCE, so they trigger it too.
 * Features in Literals are looked up by name on the loaded classes, so the Ecore's feature names
 * are what binds each constant to its feature, not an index.
 */
package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.zenlevik.spring.webflow.impl.WebflowPackageImpl;

/**
 * The model of Spring Web Flow 2.0 flow definitions, as EMF's XSD importer builds it from
 * {@code spring-webflow-2.0.xsd}, with the abstract states {@link TargetStateType} and
 * {@link TransitionStateType} and the state references of transitions and ifs added. The Ecore is
 * loaded from {@code /model/webflow.ecore}.
 */
public interface WebflowPackage extends EPackage {

	/**
	 * The package's namespace URI, the schema's target namespace.
	 */
	String eNS_URI = "http://www.springframework.org/schema/webflow";

	/**
	 * The loaded package, registered under {@link #eNS_URI}.
	 */
	WebflowPackage eINSTANCE = WebflowPackageImpl.init();

	/**
	 * Each getter returns the EClass of that name as the loaded Ecore defines it; features that
	 * Literals leaves out are reached from these through getEStructuralFeature with the feature's
	 * Ecore name, which returns null for an unknown name.
	 */
	EClass getActionStateType();

	EClass getAttribute();

	EClass getBeanImportType();

	EClass getBinderType();

	EClass getBindingType();

	EClass getDecisionStateType();

	EClass getDocumentRoot();

	EClass getEndStateType();

	EClass getEvaluateType();

	EClass getExceptionHandler();

	EClass getFlowType();

	EClass getGlobalTransitionsType();

	EClass getIfType();

	EClass getInput();

	EClass getOnEndType();

	EClass getOnEntryType();

	EClass getOnEntryType1();

	EClass getOnEntryType2();

	EClass getOnEntryType3();

	EClass getOnEntryType4();

	EClass getOnExitType();

	EClass getOnExitType1();

	EClass getOnExitType2();

	EClass getOnExitType3();

	EClass getOnRenderType();

	EClass getOnStartType();

	EClass getOutput();

	EClass getRenderType();

	EClass getSecured();

	EClass getSetType();

	EClass getSubflowStateType();

	EClass getTransition();

	EClass getValueType();

	EClass getVarType();

	EClass getVarType1();

	EClass getViewStateType();

	EClass getViewTransition();

	/**
	 * The two abstract state classes are returned like the schema's: matching the interfaces,
	 * TargetStateType is the type that transition and if references point to, and
	 * TransitionStateType the supertype of action, view and subflow states.
	 */
	EClass getTargetStateType();

	EClass getTransitionStateType();

	/**
	 * The classes and features that the item providers use.
	 */
	interface Literals {

		/**
		 * The class constants come first because every feature constant below reads one of them;
		 * interface fields initialize in textual order, and a feature constant placed above its
		 * class constant would not compile, being an illegal forward reference. Each reads
		 * eINSTANCE, so the first use of Literals initializes the package if nothing has yet.
		 */
		EClass ACTION_STATE_TYPE = eINSTANCE.getActionStateType();
		EClass END_STATE_TYPE = eINSTANCE.getEndStateType();
		EClass FLOW_TYPE = eINSTANCE.getFlowType();
		EClass IF_TYPE = eINSTANCE.getIfType();
		EClass SUBFLOW_STATE_TYPE = eINSTANCE.getSubflowStateType();
		EClass VIEW_STATE_TYPE = eINSTANCE.getViewStateType();

		/**
		 * Every feature constant casts the result of a by-name lookup: a name the class lacks
		 * gives null, which stays in the constant and fails only where it is used, while a feature
		 * whose kind differs from the cast throws ClassCastException while Literals initializes,
		 * so the first access fails with ExceptionInInitializerError and later ones with
		 * NoClassDefFoundError. For example, if actionTypes were a reference in the Ecore, this
		 * line would throw.
		 */
		EAttribute ACTION_STATE_TYPE__ACTION_TYPES = (EAttribute) ACTION_STATE_TYPE.getEStructuralFeature("actionTypes");
		EReference ACTION_STATE_TYPE__ATTRIBUTE = (EReference) ACTION_STATE_TYPE.getEStructuralFeature("attribute");
		EReference ACTION_STATE_TYPE__EVALUATE = (EReference) ACTION_STATE_TYPE.getEStructuralFeature("evaluate");
		EReference ACTION_STATE_TYPE__EXCEPTION_HANDLER = (EReference) ACTION_STATE_TYPE.getEStructuralFeature("exceptionHandler");
		EAttribute ACTION_STATE_TYPE__ID = (EAttribute) ACTION_STATE_TYPE.getEStructuralFeature("id");
		EReference ACTION_STATE_TYPE__ON_ENTRY = (EReference) ACTION_STATE_TYPE.getEStructuralFeature("onEntry");
		EReference ACTION_STATE_TYPE__ON_EXIT = (EReference) ACTION_STATE_TYPE.getEStructuralFeature("onExit");
		EAttribute ACTION_STATE_TYPE__PARENT = (EAttribute) ACTION_STATE_TYPE.getEStructuralFeature("parent");
		EReference ACTION_STATE_TYPE__RENDER = (EReference) ACTION_STATE_TYPE.getEStructuralFeature("render");
		EReference ACTION_STATE_TYPE__SECURED = (EReference) ACTION_STATE_TYPE.getEStructuralFeature("secured");
		EReference ACTION_STATE_TYPE__SET = (EReference) ACTION_STATE_TYPE.getEStructuralFeature("set");
		EReference ACTION_STATE_TYPE__TRANSITION = (EReference) ACTION_STATE_TYPE.getEStructuralFeature("transition");
		EReference END_STATE_TYPE__ATTRIBUTE = (EReference) END_STATE_TYPE.getEStructuralFeature("attribute");
		EAttribute END_STATE_TYPE__COMMIT = (EAttribute) END_STATE_TYPE.getEStructuralFeature("commit");
		EReference END_STATE_TYPE__EXCEPTION_HANDLER = (EReference) END_STATE_TYPE.getEStructuralFeature("exceptionHandler");
		EAttribute END_STATE_TYPE__ID = (EAttribute) END_STATE_TYPE.getEStructuralFeature("id");
		EReference END_STATE_TYPE__ON_ENTRY = (EReference) END_STATE_TYPE.getEStructuralFeature("onEntry");
		EReference END_STATE_TYPE__OUTPUT = (EReference) END_STATE_TYPE.getEStructuralFeature("output");
		EAttribute END_STATE_TYPE__PARENT = (EAttribute) END_STATE_TYPE.getEStructuralFeature("parent");
		EReference END_STATE_TYPE__SECURED = (EReference) END_STATE_TYPE.getEStructuralFeature("secured");
		EAttribute END_STATE_TYPE__VIEW = (EAttribute) END_STATE_TYPE.getEStructuralFeature("view");
		/**
		 * abstract is the flat attribute behind FlowType.isAbstract; the flow's state lists follow
		 * below as references.
		 */
		EAttribute FLOW_TYPE__ABSTRACT = (EAttribute) FLOW_TYPE.getEStructuralFeature("abstract");
		EReference FLOW_TYPE__ACTION_STATE = (EReference) FLOW_TYPE.getEStructuralFeature("actionState");
		EReference FLOW_TYPE__ATTRIBUTE = (EReference) FLOW_TYPE.getEStructuralFeature("attribute");
		EReference FLOW_TYPE__BEAN_IMPORT = (EReference) FLOW_TYPE.getEStructuralFeature("beanImport");
		EReference FLOW_TYPE__DECISION_STATE = (EReference) FLOW_TYPE.getEStructuralFeature("decisionState");
		EReference FLOW_TYPE__END_STATE = (EReference) FLOW_TYPE.getEStructuralFeature("endState");
		EReference FLOW_TYPE__EXCEPTION_HANDLER = (EReference) FLOW_TYPE.getEStructuralFeature("exceptionHandler");
		EReference FLOW_TYPE__GLOBAL_TRANSITIONS = (EReference) FLOW_TYPE.getEStructuralFeature("globalTransitions");
		/**
		 * group is the feature map that holds the flow's states in document order, with the
		 * per-kind state references as its views; it is an EAttribute because EMF types feature
		 * maps as attributes, even though its entries carry state objects.
		 */
		EAttribute FLOW_TYPE__GROUP = (EAttribute) FLOW_TYPE.getEStructuralFeature("group");
		EReference FLOW_TYPE__INPUT = (EReference) FLOW_TYPE.getEStructuralFeature("input");
		EReference FLOW_TYPE__ON_END = (EReference) FLOW_TYPE.getEStructuralFeature("onEnd");
		EReference FLOW_TYPE__ON_START = (EReference) FLOW_TYPE.getEStructuralFeature("onStart");
		EReference FLOW_TYPE__OUTPUT = (EReference) FLOW_TYPE.getEStructuralFeature("output");
		EAttribute FLOW_TYPE__PARENT = (EAttribute) FLOW_TYPE.getEStructuralFeature("parent");
		EReference FLOW_TYPE__PERSISTENCE_CONTEXT = (EReference) FLOW_TYPE.getEStructuralFeature("persistenceContext");
		EReference FLOW_TYPE__SECURED = (EReference) FLOW_TYPE.getEStructuralFeature("secured");
		/**
		 * startState is text, the String that FlowType.getStartState returns, not one of the state
		 * references added for transitions and ifs.
		 */
		EAttribute FLOW_TYPE__START_STATE = (EAttribute) FLOW_TYPE.getEStructuralFeature("startState");
		EReference FLOW_TYPE__SUBFLOW_STATE = (EReference) FLOW_TYPE.getEStructuralFeature("subflowState");
		EReference FLOW_TYPE__VAR = (EReference) FLOW_TYPE.getEStructuralFeature("var");
		EReference FLOW_TYPE__VIEW_STATE = (EReference) FLOW_TYPE.getEStructuralFeature("viewState");
		/**
		 * then and else keep the ids as written in the XML; yesTargetState and noTargetState are
		 * separate reference features that setYesTargetState and setNoTargetState fill, so one
		 * branch has both an id and a state.
		 */
		EAttribute IF_TYPE__ELSE = (EAttribute) IF_TYPE.getEStructuralFeature("else");
		EReference IF_TYPE__NO_TARGET_STATE = (EReference) IF_TYPE.getEStructuralFeature("noTargetState");
		EAttribute IF_TYPE__TEST = (EAttribute) IF_TYPE.getEStructuralFeature("test");
		EAttribute IF_TYPE__THEN = (EAttribute) IF_TYPE.getEStructuralFeature("then");
		EReference IF_TYPE__YES_TARGET_STATE = (EReference) IF_TYPE.getEStructuralFeature("yesTargetState");
		EReference SUBFLOW_STATE_TYPE__ATTRIBUTE = (EReference) SUBFLOW_STATE_TYPE.getEStructuralFeature("attribute");
		EReference SUBFLOW_STATE_TYPE__EXCEPTION_HANDLER = (EReference) SUBFLOW_STATE_TYPE.getEStructuralFeature("exceptionHandler");
		EAttribute SUBFLOW_STATE_TYPE__ID = (EAttribute) SUBFLOW_STATE_TYPE.getEStructuralFeature("id");
		EReference SUBFLOW_STATE_TYPE__INPUT = (EReference) SUBFLOW_STATE_TYPE.getEStructuralFeature("input");
		EReference SUBFLOW_STATE_TYPE__ON_ENTRY = (EReference) SUBFLOW_STATE_TYPE.getEStructuralFeature("onEntry");
		EReference SUBFLOW_STATE_TYPE__ON_EXIT = (EReference) SUBFLOW_STATE_TYPE.getEStructuralFeature("onExit");
		EReference SUBFLOW_STATE_TYPE__OUTPUT = (EReference) SUBFLOW_STATE_TYPE.getEStructuralFeature("output");
		EAttribute SUBFLOW_STATE_TYPE__PARENT = (EAttribute) SUBFLOW_STATE_TYPE.getEStructuralFeature("parent");
		EReference SUBFLOW_STATE_TYPE__SECURED = (EReference) SUBFLOW_STATE_TYPE.getEStructuralFeature("secured");
		/**
		 * subflow and subflowAttributeMapper are attributes, so a subflow state names its flow and
		 * mapper as text rather than referencing model objects.
		 */
		EAttribute SUBFLOW_STATE_TYPE__SUBFLOW = (EAttribute) SUBFLOW_STATE_TYPE.getEStructuralFeature("subflow");
		EAttribute SUBFLOW_STATE_TYPE__SUBFLOW_ATTRIBUTE_MAPPER = (EAttribute) SUBFLOW_STATE_TYPE.getEStructuralFeature("subflowAttributeMapper");
		EReference SUBFLOW_STATE_TYPE__TRANSITION = (EReference) SUBFLOW_STATE_TYPE.getEStructuralFeature("transition");
		EReference VIEW_STATE_TYPE__ATTRIBUTE = (EReference) VIEW_STATE_TYPE.getEStructuralFeature("attribute");
		EReference VIEW_STATE_TYPE__BINDER = (EReference) VIEW_STATE_TYPE.getEStructuralFeature("binder");
		EReference VIEW_STATE_TYPE__EXCEPTION_HANDLER = (EReference) VIEW_STATE_TYPE.getEStructuralFeature("exceptionHandler");
		EAttribute VIEW_STATE_TYPE__ID = (EAttribute) VIEW_STATE_TYPE.getEStructuralFeature("id");
		EAttribute VIEW_STATE_TYPE__MODEL = (EAttribute) VIEW_STATE_TYPE.getEStructuralFeature("model");
		EReference VIEW_STATE_TYPE__ON_ENTRY = (EReference) VIEW_STATE_TYPE.getEStructuralFeature("onEntry");
		EReference VIEW_STATE_TYPE__ON_EXIT = (EReference) VIEW_STATE_TYPE.getEStructuralFeature("onExit");
		EReference VIEW_STATE_TYPE__ON_RENDER = (EReference) VIEW_STATE_TYPE.getEStructuralFeature("onRender");
		EAttribute VIEW_STATE_TYPE__PARENT = (EAttribute) VIEW_STATE_TYPE.getEStructuralFeature("parent");
		EAttribute VIEW_STATE_TYPE__POPUP = (EAttribute) VIEW_STATE_TYPE.getEStructuralFeature("popup");
		EAttribute VIEW_STATE_TYPE__REDIRECT = (EAttribute) VIEW_STATE_TYPE.getEStructuralFeature("redirect");
		EReference VIEW_STATE_TYPE__SECURED = (EReference) VIEW_STATE_TYPE.getEStructuralFeature("secured");
		EReference VIEW_STATE_TYPE__TRANSITION = (EReference) VIEW_STATE_TYPE.getEStructuralFeature("transition");
		EReference VIEW_STATE_TYPE__VAR = (EReference) VIEW_STATE_TYPE.getEStructuralFeature("var");
		/**
		 * view is the text that ViewStateType.getView returns; END_STATE_TYPE__VIEW is a separate
		 * feature on the end state class.
		 */
		EAttribute VIEW_STATE_TYPE__VIEW = (EAttribute) VIEW_STATE_TYPE.getEStructuralFeature("view");

	}

}
