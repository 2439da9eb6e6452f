/*
 * Subclasses such as OutputImpl pass their EClass.
 */
package org.zenlevik.core.model.impl;

import org.eclipse.emf.ecore.EClass;
import org.zenlevik.core.model.variable.VariableDeclaration;

/**
 * Stand-in for the maker's variable declaration implementation.
 */
public class VariableDeclarationImpl extends ElementImpl implements VariableDeclaration {

	public VariableDeclarationImpl() {
		this(CoreModelPackage.VARIABLE_DECLARATION);
	}

	protected VariableDeclarationImpl(EClass eClass) {
		super(eClass);
	}
}
