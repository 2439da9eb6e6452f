/*
 * Makes the model's objects for the package built from the Ecore file. Every typed createX method
 * passes the package's EClass to the inherited create, which ends in basicCreate; basicCreate
 * finds the implementation class by a naming rule and binds the new object to the EClass it was
 * asked for. Classes that have no typed method here, such as IfType, which the test loads from
 * XML, still come out of basicCreate. The factory holds no state of its own and reaches the
 * package through WebflowPackage.eINSTANCE, so that package must be initialized before any create
 * method runs.
 */
package org.zenlevik.spring.webflow.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.zenlevik.spring.webflow.ActionStateType;
import org.zenlevik.spring.webflow.Attribute;
import org.zenlevik.spring.webflow.BeanImportType;
import org.zenlevik.spring.webflow.BinderType;
import org.zenlevik.spring.webflow.DecisionStateType;
import org.zenlevik.spring.webflow.DocumentRoot;
import org.zenlevik.spring.webflow.EndStateType;
import org.zenlevik.spring.webflow.EvaluateType;
import org.zenlevik.spring.webflow.ExceptionHandler;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.GlobalTransitionsType;
import org.zenlevik.spring.webflow.Input;
import org.zenlevik.spring.webflow.OnEndType;
import org.zenlevik.spring.webflow.OnEntryType;
import org.zenlevik.spring.webflow.OnEntryType2;
import org.zenlevik.spring.webflow.OnEntryType3;
import org.zenlevik.spring.webflow.OnEntryType4;
import org.zenlevik.spring.webflow.OnExitType;
import org.zenlevik.spring.webflow.OnExitType1;
import org.zenlevik.spring.webflow.OnExitType3;
import org.zenlevik.spring.webflow.OnRenderType;
import org.zenlevik.spring.webflow.OnStartType;
import org.zenlevik.spring.webflow.Output;
import org.zenlevik.spring.webflow.RenderType;
import org.zenlevik.spring.webflow.Secured;
import org.zenlevik.spring.webflow.SetType;
import org.zenlevik.spring.webflow.SubflowStateType;
import org.zenlevik.spring.webflow.Transition;
import org.zenlevik.spring.webflow.VarType;
import org.zenlevik.spring.webflow.VarType1;
import org.zenlevik.spring.webflow.ViewStateType;
import org.zenlevik.spring.webflow.ViewTransition;
import org.zenlevik.spring.webflow.WebflowFactory;
import org.zenlevik.spring.webflow.WebflowPackage;

/**
 * The implementation of {@link WebflowFactory}. An object of the class {@code X} is an
 * {@code XImpl} of this package; EMF's loading and copying make objects through
 * {@link #create(EClass)}.
 */
public class WebflowFactoryImpl extends EFactoryImpl implements WebflowFactory {

	@Override
	protected EObject basicCreate(EClass eClass) {
		// The class name is this class's package plus the EClass name plus Impl: for the EClass
		// Transition it is org.zenlevik.spring.webflow.impl.TransitionImpl, built through its
		// no-argument constructor. Every implementation class must therefore sit in this package,
		// keep that name and have such a constructor.
		try {
			InternalEObject object = (InternalEObject) Class.forName(
					getClass().getPackage().getName() + "." + eClass.getName() + "Impl").getDeclaredConstructor().newInstance();
			// The subclasses declare no features, so the object learns them only from the EClass
			// set here; the name-based get and set of WebflowObjectImpl look every feature up in
			// eClass().
			object.eSetClass(eClass);
			return object;
		} catch (ReflectiveOperationException e) {
			// A missing class, a missing or inaccessible no-argument constructor and a constructor
			// that throws all arrive as ReflectiveOperationException and are reported as an
			// invalid classifier, with the cause kept.
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier", e);
		}
	}

	/**
	 * Each createX looks its EClass up in the registered package and casts what create returns;
	 * the cast holds because basicCreate picks XImpl, which implements X.
	 */
	public ActionStateType createActionStateType() {
		return (ActionStateType) create(WebflowPackage.eINSTANCE.getActionStateType());
	}

	public Attribute createAttribute() {
		return (Attribute) create(WebflowPackage.eINSTANCE.getAttribute());
	}

	public BeanImportType createBeanImportType() {
		return (BeanImportType) create(WebflowPackage.eINSTANCE.getBeanImportType());
	}

	public BinderType createBinderType() {
		return (BinderType) create(WebflowPackage.eINSTANCE.getBinderType());
	}

	public DecisionStateType createDecisionStateType() {
		return (DecisionStateType) create(WebflowPackage.eINSTANCE.getDecisionStateType());
	}

	/**
	 * The document root is a resource's top object; a loaded flow hangs under it, and the test
	 * reaches the flow through getFlow.
	 */
	public DocumentRoot createDocumentRoot() {
		return (DocumentRoot) create(WebflowPackage.eINSTANCE.getDocumentRoot());
	}

	public EndStateType createEndStateType() {
		return (EndStateType) create(WebflowPackage.eINSTANCE.getEndStateType());
	}

	public EvaluateType createEvaluateType() {
		return (EvaluateType) create(WebflowPackage.eINSTANCE.getEvaluateType());
	}

	public ExceptionHandler createExceptionHandler() {
		return (ExceptionHandler) create(WebflowPackage.eINSTANCE.getExceptionHandler());
	}

	public FlowType createFlowType() {
		return (FlowType) create(WebflowPackage.eINSTANCE.getFlowType());
	}

	public GlobalTransitionsType createGlobalTransitionsType() {
		return (GlobalTransitionsType) create(WebflowPackage.eINSTANCE.getGlobalTransitionsType());
	}

	public Input createInput() {
		return (Input) create(WebflowPackage.eINSTANCE.getInput());
	}

	public OnEndType createOnEndType() {
		return (OnEndType) create(WebflowPackage.eINSTANCE.getOnEndType());
	}

	public OnEntryType createOnEntryType() {
		return (OnEntryType) create(WebflowPackage.eINSTANCE.getOnEntryType());
	}

	public OnEntryType2 createOnEntryType2() {
		return (OnEntryType2) create(WebflowPackage.eINSTANCE.getOnEntryType2());
	}

	public OnEntryType3 createOnEntryType3() {
		return (OnEntryType3) create(WebflowPackage.eINSTANCE.getOnEntryType3());
	}

	public OnEntryType4 createOnEntryType4() {
		return (OnEntryType4) create(WebflowPackage.eINSTANCE.getOnEntryType4());
	}

	public OnExitType createOnExitType() {
		return (OnExitType) create(WebflowPackage.eINSTANCE.getOnExitType());
	}

	public OnExitType1 createOnExitType1() {
		return (OnExitType1) create(WebflowPackage.eINSTANCE.getOnExitType1());
	}

	public OnExitType3 createOnExitType3() {
		return (OnExitType3) create(WebflowPackage.eINSTANCE.getOnExitType3());
	}

	public OnRenderType createOnRenderType() {
		return (OnRenderType) create(WebflowPackage.eINSTANCE.getOnRenderType());
	}

	public OnStartType createOnStartType() {
		return (OnStartType) create(WebflowPackage.eINSTANCE.getOnStartType());
	}

	public Output createOutput() {
		return (Output) create(WebflowPackage.eINSTANCE.getOutput());
	}

	public RenderType createRenderType() {
		return (RenderType) create(WebflowPackage.eINSTANCE.getRenderType());
	}

	public Secured createSecured() {
		return (Secured) create(WebflowPackage.eINSTANCE.getSecured());
	}

	public SetType createSetType() {
		return (SetType) create(WebflowPackage.eINSTANCE.getSetType());
	}

	public SubflowStateType createSubflowStateType() {
		return (SubflowStateType) create(WebflowPackage.eINSTANCE.getSubflowStateType());
	}

	/**
	 * A Transition made here is a TransitionImpl, whose target state is kept as that state's id
	 * rather than as a stored reference.
	 */
	public Transition createTransition() {
		return (Transition) create(WebflowPackage.eINSTANCE.getTransition());
	}

	public VarType createVarType() {
		return (VarType) create(WebflowPackage.eINSTANCE.getVarType());
	}

	public VarType1 createVarType1() {
		return (VarType1) create(WebflowPackage.eINSTANCE.getVarType1());
	}

	public ViewStateType createViewStateType() {
		return (ViewStateType) create(WebflowPackage.eINSTANCE.getViewStateType());
	}

	/**
	 * ViewTransitionImpl extends TransitionImpl, so a view transition has the same target-state
	 * accessors and differs only in its EClass.
	 */
	public ViewTransition createViewTransition() {
		return (ViewTransition) create(WebflowPackage.eINSTANCE.getViewTransition());
	}

}
