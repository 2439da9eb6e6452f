package org.zenlevik.spring.webflow.impl;

import java.util.Collections;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.TargetStateType;
import org.zenlevik.spring.webflow.util.TargetStateUtils;

/**
 * The base of the model's implementation classes: an object of an EClass that
 * {@link org.zenlevik.spring.webflow.WebflowPackage} loads from {@code webflow.ecore}. Its
 * features are kept reflectively, so the accessors of the subclasses read and write them by name.
 * <p>
 * A reference to a state that the Ecore annotates with an {@code idAttribute} (such as
 * {@code Transition.targetState} over {@code to}) is a view of that id attribute, which is what
 * the XML stores: reading it finds the state with that id in the enclosing flow, setting it writes
 * the state's id. When a state's id changes and no other state keeps the old one, the ids of its
 * flow that named the old id take the new one.
 */
public class WebflowObjectImpl extends DynamicEObjectImpl {

	/**
	 * The source of the annotation that names the id attribute behind a state reference.
	 */
	private static final String ANNOTATION_SOURCE = "org.zenlevik.spring.webflow";

	/**
	 * The attributes that name a state by its id.
	 */
	private static final String[] STATE_ID_ATTRIBUTES = { "to", "then", "else", "startState" };

	@SuppressWarnings("unchecked")
	protected <T> T get(String name) {
		return (T) eGet(eClass().getEStructuralFeature(name));
	}

	protected void set(String name, Object value) {
		eSet(eClass().getEStructuralFeature(name), value);
	}

	/**
	 * Returns the name of the id attribute behind the feature, or null for a feature stored as
	 * usual.
	 */
	private String getIdAttribute(int featureID) {
		return EcoreUtil.getAnnotation(eClass().getEStructuralFeature(featureID), ANNOTATION_SOURCE, "idAttribute");
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		String idAttribute = getIdAttribute(featureID);
		if (idAttribute == null) {
			return super.eGet(featureID, resolve, coreType);
		}
		String id = get(idAttribute);
		EObject flow = this;
		while (flow != null && !(flow instanceof FlowType)) {
			flow = flow.eContainer();
		}
		return id == null || flow == null ? null : TargetStateUtils.getState((FlowType) flow, id);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		String idAttribute = getIdAttribute(featureID);
		if (idAttribute == null) {
			String oldId = this instanceof TargetStateType && eContainer() instanceof FlowType
					&& "id".equals(eClass().getEStructuralFeature(featureID).getName()) ? get("id") : null;
			super.eSet(featureID, newValue);
			if (oldId != null && TargetStateUtils.getState((FlowType) eContainer(), oldId) == null) {
				for (TreeIterator<EObject> i = EcoreUtil.getAllContents(Collections.singleton(eContainer()), false); i.hasNext();) {
					EObject object = i.next();
					for (String name : STATE_ID_ATTRIBUTES) {
						EStructuralFeature feature = object.eClass().getEStructuralFeature(name);
						if (feature != null && oldId.equals(object.eGet(feature))) {
							object.eSet(feature, newValue);
						}
					}
				}
			}
		} else {
			set(idAttribute, newValue == null ? null : TargetStateUtils.getStateId((TargetStateType) newValue));
		}
	}

	@Override
	public boolean eIsSet(int featureID) {
		return getIdAttribute(featureID) == null ? super.eIsSet(featureID) : eGet(featureID, true, true) != null;
	}

	@Override
	public void eUnset(int featureID) {
		if (getIdAttribute(featureID) == null) {
			super.eUnset(featureID);
		} else {
			eSet(featureID, null);
		}
	}

}
