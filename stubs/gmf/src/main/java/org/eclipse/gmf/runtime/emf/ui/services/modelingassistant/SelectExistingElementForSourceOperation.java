package org.eclipse.gmf.runtime.emf.ui.services.modelingassistant;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

/**
 * Stand-in for GMF's SelectExistingElementForSourceOperation: lets the user
 * pick an existing element as the source of a relationship ending at the target.
 */
public class SelectExistingElementForSourceOperation extends ModelingAssistantOperation {

	public SelectExistingElementForSourceOperation(IAdaptable target, IElementType relationshipType) {
		super(SELECT_FOR_SOURCE, target, null, relationshipType);
	}
}
