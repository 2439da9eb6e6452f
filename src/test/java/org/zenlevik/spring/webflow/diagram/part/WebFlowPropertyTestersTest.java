/*
 * Checks the plug-in's two property testers through the core expressions framework. It builds a
 * test element naming each property and evaluates it against a receiver, with no workbench
 * involved.
 */
package org.zenlevik.spring.webflow.diagram.part;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.ExpressionConverter;
import org.eclipse.emf.common.ui.URIEditorInput;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EcoreFactory;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.zenlevik.spring.webflow.WebflowFactory;

public class WebFlowPropertyTestersTest {

	/**
	 * Both testers answer through their registered properties.
	 */
	@Test
	public void registeredPropertiesAnswer() throws Exception {
		// An editor input counts only when its URI ends with the diagram extension. A model
		// element counts only when it comes from the webflow factory, not from Ecore's.
		assertEquals(EvaluationResult.TRUE, test("isURIEditorInput",
				new URIEditorInput(URI.createPlatformResourceURI("/p/a.webflow_diagram", true)))); //$NON-NLS-1$
		assertEquals(EvaluationResult.FALSE, test("isURIEditorInput", new URIEditorInput(URI.createPlatformResourceURI("/p/a.xml", true)))); //$NON-NLS-1$
		assertEquals(EvaluationResult.TRUE, test("isDomainModelElement", WebflowFactory.eINSTANCE.createFlowType())); //$NON-NLS-1$
		assertEquals(EvaluationResult.FALSE, test("isDomainModelElement", EcoreFactory.eINSTANCE.createEClass())); //$NON-NLS-1$
	}

	private static EvaluationResult test(String property, Object receiver) throws Exception {
		// Builds a lone test element in a fresh DOM. The property is qualified with the diagram
		// plug-in's namespace, as the expressions framework expects of registered testers.
		Element test = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("test"); //$NON-NLS-1$
		test.setAttribute("property", "org.zenlevik.spring.webflow.diagram." + property); //$NON-NLS-1$ //$NON-NLS-2$
		// The receiver is the context's default variable, which is the object the tester is asked
		// about.
		return ExpressionConverter.getDefault().perform(test).evaluate(new EvaluationContext(null, receiver));
	}
}
