package org.zenlevik.spring.webflow.diagram.part;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.zenlevik.spring.webflow.WebflowPackage;

/**
 * @generated
 */
public class WebFlowDomainModelElementTester extends PropertyTester {

	/**
	 * @generated
	 */
	public boolean test(Object receiver, String method, Object[] args, Object expectedValue) {
		if (!(receiver instanceof EObject)) {
			return false;
		}
		EObject eObject = (EObject)receiver;
		EClass eClass = eObject.eClass();
		if (eClass == WebflowPackage.eINSTANCE.getActionStateType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getAttribute()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getBeanImportType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getBinderType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getBindingType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getDecisionStateType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getDocumentRoot()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getEndStateType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getEvaluateType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getExceptionHandler()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getFlowType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getGlobalTransitionsType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getIfType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getInput()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getOnEndType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getOnEntryType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getOnEntryType1()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getOnEntryType2()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getOnEntryType3()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getOnEntryType4()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getOnExitType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getOnExitType1()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getOnExitType2()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getOnExitType3()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getOnRenderType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getOnStartType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getOutput()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getRenderType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getSecured()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getSetType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getSubflowStateType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getTransition()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getValueType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getVarType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getVarType1()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getViewStateType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getViewTransition()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getTargetStateType()) {
			return true;
		}
		if (eClass == WebflowPackage.eINSTANCE.getTransitionStateType()) {
			return true;
		}
		return false;
	}

}
