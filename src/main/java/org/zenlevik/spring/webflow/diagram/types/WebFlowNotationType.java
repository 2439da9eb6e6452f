/*
 * An element type with no model class, registered for views that lack an EClass.
 */
package org.zenlevik.spring.webflow.diagram.types;

import org.eclipse.gmf.runtime.diagram.ui.util.INotationType;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.NullElementType;
import org.eclipse.gmf.runtime.emf.type.core.SpecializationType;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.AbstractEditHelperAdvice;

public class WebFlowNotationType extends SpecializationType implements INotationType {

	public WebFlowNotationType(String id, String displayName) {
		super(id, null, displayName, new IElementType[] {NullElementType.getInstance()}, null, null, new AbstractEditHelperAdvice());
	}

	/**
	 * The type id doubles as the semantic hint.
	 */
	public String getSemanticHint() {
		return getId();
	}
}
