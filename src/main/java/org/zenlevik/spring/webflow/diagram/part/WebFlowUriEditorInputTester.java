/*
 * Property tester that answers true only for URIEditorInput receivers whose URI has the
 * webflow_diagram file extension, ignoring the method, args and expected value.
 */
package org.zenlevik.spring.webflow.diagram.part;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.emf.common.ui.URIEditorInput;

public class WebFlowUriEditorInputTester extends PropertyTester {

	public boolean test(Object receiver, String method, Object[] args, Object expectedValue) {
		if (!(receiver instanceof URIEditorInput)) {
			return false;
		}
		URIEditorInput editorInput = (URIEditorInput) receiver;
		return "webflow_diagram".equals(editorInput.getURI().fileExtension());
	}
}
