package org.zenlevik.spring.webflow.diagram.types;

import java.net.URL;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.gmf.runtime.emf.type.core.IHintedType;
import org.eclipse.gmf.runtime.emf.type.core.MetamodelType;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.IEditHelper;

/**
 * The element type of a view that has a model class: its semantic hint, the
 * view's id, selects the view factory and the edit part.
 */
public class WebFlowHintedMetamodelType extends MetamodelType implements IHintedType {

	private final String semanticHint;

	public WebFlowHintedMetamodelType(String id, URL iconURL, String displayName, EClass eClass,
			IEditHelper editHelper, String semanticHint) {
		super(id, iconURL, displayName, eClass, editHelper);
		this.semanticHint = semanticHint;
	}

	public String getSemanticHint() {
		return semanticHint;
	}
}
