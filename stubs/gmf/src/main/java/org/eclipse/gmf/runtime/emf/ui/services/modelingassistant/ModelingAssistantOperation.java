package org.eclipse.gmf.runtime.emf.ui.services.modelingassistant;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gmf.runtime.common.core.service.IOperation;
import org.eclipse.gmf.runtime.common.core.service.IProvider;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

/**
 * Stand-in for GMF's modeling assistant operations (one class per query
 * there): one query of the modeling assistant service, run on a
 * ModelingAssistantProvider.
 */
public class ModelingAssistantOperation implements IOperation {

	static final int TYPES_FOR_POPUP_BAR = 0;
	static final int REL_TYPES_ON_SOURCE = 1;
	static final int REL_TYPES_ON_TARGET = 2;
	static final int REL_TYPES_ON_SOURCE_AND_TARGET = 3;
	static final int TYPES_FOR_SOURCE = 4;
	static final int TYPES_FOR_TARGET = 5;
	static final int SELECT_FOR_SOURCE = 6;
	static final int SELECT_FOR_TARGET = 7;

	private final int query;

	private final IAdaptable context;

	private final IAdaptable other;

	private final IElementType relationshipType;

	/**
	 * @param context the edit part the query is about (the source for REL_TYPES_ON_SOURCE_AND_TARGET)
	 * @param other the target for REL_TYPES_ON_SOURCE_AND_TARGET
	 */
	ModelingAssistantOperation(int query, IAdaptable context, IAdaptable other, IElementType relationshipType) {
		this.query = query;
		this.context = context;
		this.other = other;
		this.relationshipType = relationshipType;
	}

	public IElementType getRelationshipType() {
		return relationshipType;
	}

	/**
	 * One switch stands in for GMF's separate operation classes, and any query number above 6 runs
	 * the target selection.
	 */
	public Object execute(IProvider provider) {
		ModelingAssistantProvider assistant = (ModelingAssistantProvider) provider;
		switch (query) {
		case TYPES_FOR_POPUP_BAR:
			return assistant.getTypesForPopupBar(context);
		case REL_TYPES_ON_SOURCE:
			return assistant.getRelTypesOnSource(context);
		case REL_TYPES_ON_TARGET:
			return assistant.getRelTypesOnTarget(context);
		case REL_TYPES_ON_SOURCE_AND_TARGET:
			return assistant.getRelTypesOnSourceAndTarget(context, other);
		case TYPES_FOR_SOURCE:
			return assistant.getTypesForSource(context, relationshipType);
		case TYPES_FOR_TARGET:
			return assistant.getTypesForTarget(context, relationshipType);
		case SELECT_FOR_SOURCE:
			return assistant.selectExistingElementForSource(context, relationshipType);
		default:
			return assistant.selectExistingElementForTarget(context, relationshipType);
		}
	}
}
