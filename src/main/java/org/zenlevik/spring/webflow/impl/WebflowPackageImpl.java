/*
 * Builds the model's metadata at run time from a file rather than from code. init loads the file,
 * moves its contents into a fresh package bound to a new WebflowFactoryImpl, and registers that
 * package under its namespace URI. The getters then look each EClass up by name, so they return
 * what the file defines and work only after init has run.
 */
package org.zenlevik.spring.webflow.impl;

import java.io.IOException;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.zenlevik.spring.webflow.WebflowPackage;

/**
 * The implementation of {@link WebflowPackage}: the classifiers of {@code /model/webflow.ecore},
 * made by {@link WebflowFactoryImpl}.
 */
public class WebflowPackageImpl extends EPackageImpl implements WebflowPackage {

	/**
	 * Private, so a package is made only by init; the factory passed here is the one that makes
	 * every object of this package's classes.
	 */
	private WebflowPackageImpl() {
		super(eNS_URI, new WebflowFactoryImpl());
	}

	/**
	 * Loads the package from the Ecore that the plug-in ships and registers it under its namespace
	 * URI.
	 */
	public static WebflowPackage init() {
		WebflowPackageImpl thePackage = new WebflowPackageImpl();
		// The file is found through the class loader; when it is absent getResource returns null
		// and toString throws NullPointerException before anything loads.
		Resource resource = new EcoreResourceFactoryImpl().createResource(
				URI.createURI(WebflowPackageImpl.class.getResource("/model/webflow.ecore").toString()));
		try {
			// Null options load with the resource's defaults; an IOException is rethrown as the
			// unchecked WrappedException, so init declares no checked exception.
			resource.load(null);
		} catch (IOException e) {
			throw new WrappedException(e);
		}
		// The file's first root must be the EPackage; its classifiers move into thePackage, so
		// they belong to the package whose factory is WebflowFactoryImpl.
		thePackage.initializeFromLoadedEPackage(thePackage, (EPackage) resource.getContents().get(0));
		// Puts the package in a resource under the namespace URI, so references to its classifiers
		// point at that URI instead of at the file.
		thePackage.createResource(eNS_URI);
		// Registration comes after the classifiers are in place, so whatever finds the package by
		// namespace URI sees it complete; the test checks it is WebflowPackage.eINSTANCE.
		EPackage.Registry.INSTANCE.put(eNS_URI, thePackage);
		return thePackage;
	}

	/**
	 * Each getter looks its EClass up by name among the package's classifiers; a name missing from
	 * the file gives null, which the cast lets through.
	 */
	public EClass getActionStateType() {
		return (EClass) getEClassifier("ActionStateType");
	}

	public EClass getAttribute() {
		return (EClass) getEClassifier("Attribute");
	}

	public EClass getBeanImportType() {
		return (EClass) getEClassifier("BeanImportType");
	}

	public EClass getBinderType() {
		return (EClass) getEClassifier("BinderType");
	}

	public EClass getBindingType() {
		return (EClass) getEClassifier("BindingType");
	}

	public EClass getDecisionStateType() {
		return (EClass) getEClassifier("DecisionStateType");
	}

	public EClass getDocumentRoot() {
		return (EClass) getEClassifier("DocumentRoot");
	}

	public EClass getEndStateType() {
		return (EClass) getEClassifier("EndStateType");
	}

	public EClass getEvaluateType() {
		return (EClass) getEClassifier("EvaluateType");
	}

	public EClass getExceptionHandler() {
		return (EClass) getEClassifier("ExceptionHandler");
	}

	public EClass getFlowType() {
		return (EClass) getEClassifier("FlowType");
	}

	public EClass getGlobalTransitionsType() {
		return (EClass) getEClassifier("GlobalTransitionsType");
	}

	public EClass getIfType() {
		return (EClass) getEClassifier("IfType");
	}

	public EClass getInput() {
		return (EClass) getEClassifier("Input");
	}

	public EClass getOnEndType() {
		return (EClass) getEClassifier("OnEndType");
	}

	public EClass getOnEntryType() {
		return (EClass) getEClassifier("OnEntryType");
	}

	public EClass getOnEntryType1() {
		return (EClass) getEClassifier("OnEntryType1");
	}

	public EClass getOnEntryType2() {
		return (EClass) getEClassifier("OnEntryType2");
	}

	public EClass getOnEntryType3() {
		return (EClass) getEClassifier("OnEntryType3");
	}

	public EClass getOnEntryType4() {
		return (EClass) getEClassifier("OnEntryType4");
	}

	public EClass getOnExitType() {
		return (EClass) getEClassifier("OnExitType");
	}

	public EClass getOnExitType1() {
		return (EClass) getEClassifier("OnExitType1");
	}

	public EClass getOnExitType2() {
		return (EClass) getEClassifier("OnExitType2");
	}

	public EClass getOnExitType3() {
		return (EClass) getEClassifier("OnExitType3");
	}

	public EClass getOnRenderType() {
		return (EClass) getEClassifier("OnRenderType");
	}

	public EClass getOnStartType() {
		return (EClass) getEClassifier("OnStartType");
	}

	public EClass getOutput() {
		return (EClass) getEClassifier("Output");
	}

	public EClass getRenderType() {
		return (EClass) getEClassifier("RenderType");
	}

	public EClass getSecured() {
		return (EClass) getEClassifier("Secured");
	}

	public EClass getSetType() {
		return (EClass) getEClassifier("SetType");
	}

	public EClass getSubflowStateType() {
		return (EClass) getEClassifier("SubflowStateType");
	}

	public EClass getTransition() {
		return (EClass) getEClassifier("Transition");
	}

	public EClass getValueType() {
		return (EClass) getEClassifier("ValueType");
	}

	public EClass getVarType() {
		return (EClass) getEClassifier("VarType");
	}

	public EClass getVarType1() {
		return (EClass) getEClassifier("VarType1");
	}

	public EClass getViewStateType() {
		return (EClass) getEClassifier("ViewStateType");
	}

	public EClass getViewTransition() {
		return (EClass) getEClassifier("ViewTransition");
	}

	public EClass getTargetStateType() {
		return (EClass) getEClassifier("TargetStateType");
	}

	public EClass getTransitionStateType() {
		return (EClass) getEClassifier("TransitionStateType");
	}

}
