/*
 * Sends each modeling assistant query to the providers as an operation: type queries merge the
 * answers' types into one new list, keeping first appearance order and dropping repeats found by
 * equals, while selections cast the first provider's result to EObject.
 */
package org.eclipse.gmf.runtime.emf.ui.services.modelingassistant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.service.Service;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

/**
 * Stand-in for GMF's ModelingAssistantService: asks the providers registered
 * as <code>&lt;modelingAssistantProvider class="..."&gt;&lt;Priority name="..."/&gt;</code>
 * on <code>org.eclipse.gmf.runtime.emf.ui.modelingAssistantProviders</code>.
 * A type query joins the answers of all providers (without repeats) into a new
 * list the caller may change; a selection is made by the first provider.
 */
public class ModelingAssistantService extends Service {

	private static final ModelingAssistantService INSTANCE = new ModelingAssistantService();

	private ModelingAssistantService() {
		super("org.eclipse.gmf.runtime.emf.ui.modelingAssistantProviders"); //$NON-NLS-1$
	}

	public static ModelingAssistantService getInstance() {
		return INSTANCE;
	}

	public List getTypesForPopupBar(IAdaptable host) {
		return join(ModelingAssistantOperation.TYPES_FOR_POPUP_BAR, host, null, null);
	}

	public List getRelTypesOnSource(IAdaptable source) {
		return join(ModelingAssistantOperation.REL_TYPES_ON_SOURCE, source, null, null);
	}

	public List getRelTypesOnTarget(IAdaptable target) {
		return join(ModelingAssistantOperation.REL_TYPES_ON_TARGET, target, null, null);
	}

	public List getRelTypesOnSourceAndTarget(IAdaptable source, IAdaptable target) {
		return join(ModelingAssistantOperation.REL_TYPES_ON_SOURCE_AND_TARGET, source, target, null);
	}

	public List getTypesForSource(IAdaptable target, IElementType relationshipType) {
		return join(ModelingAssistantOperation.TYPES_FOR_SOURCE, target, null, relationshipType);
	}

	public List getTypesForTarget(IAdaptable source, IElementType relationshipType) {
		return join(ModelingAssistantOperation.TYPES_FOR_TARGET, source, null, relationshipType);
	}

	public EObject selectExistingElementForSource(IAdaptable target, IElementType relationshipType) {
		return (EObject) executeFirst(new SelectExistingElementForSourceOperation(target, relationshipType));
	}

	public EObject selectExistingElementForTarget(IAdaptable source, IElementType relationshipType) {
		return (EObject) executeFirst(new SelectExistingElementForTargetOperation(source, relationshipType));
	}

	private List<Object> join(int query, IAdaptable context, IAdaptable other, IElementType relationshipType) {
		List<Object> types = new ArrayList<Object>();
		for (Object answer : execute(new ModelingAssistantOperation(query, context, other, relationshipType), false)) {
			for (Object type : (Collection<?>) answer) {
				if (!types.contains(type)) {
					types.add(type);
				}
			}
		}
		return types;
	}
}
