package org.zenlevik.core.model.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.zenlevik.core.model.IZenlevikElement;

/**
 * Stand-in for the maker's model element base class: an EObject of one of CoreModelPackage's
 * EClasses, whose features are read and written by name.
 */
public abstract class ElementImpl extends DynamicEObjectImpl implements IZenlevikElement {

	protected ElementImpl(EClass eClass) {
		super(eClass);
	}

	protected Object get(String featureName) {
		return eGet(eClass().getEStructuralFeature(featureName));
	}

	protected void set(String featureName, Object value) {
		eSet(eClass().getEStructuralFeature(featureName), value);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String name) {
		set("name", name);
	}
}
