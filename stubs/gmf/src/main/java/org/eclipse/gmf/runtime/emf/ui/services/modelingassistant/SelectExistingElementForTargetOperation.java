package org.eclipse.gmf.runtime.emf.ui.services.modelingassistant;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

/**
 * Stand-in for GMF's SelectExistingElementForTargetOperation: lets the user
 * pick an existing element as the target of a relationship starting at the source.
 */
public class SelectExistingElementForTargetOperation extends ModelingAssistantOperation {

	public SelectExistingElementForTargetOperation(IAdaptable source, IElementType relationshipType) {
		super(SELECT_FOR_TARGET, source, null, relationshipType);
	}
}
