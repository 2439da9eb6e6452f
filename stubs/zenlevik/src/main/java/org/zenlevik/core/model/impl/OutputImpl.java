/*
 * getBeanType gives null for primitive data types.
 */
package org.zenlevik.core.model.impl;

import org.zenlevik.core.model.type.BeanType;
import org.zenlevik.core.model.type.IType;
import org.zenlevik.core.model.variable.Output;

/**
 * Stand-in for the maker's output implementation.
 */
public class OutputImpl extends VariableDeclarationImpl implements Output {

	public OutputImpl() {
		super(CoreModelPackage.OUTPUT);
	}

	public BeanType getBeanType() {
		return getDataType() instanceof BeanType ? (BeanType) getDataType() : null;
	}

	public IType getDataType() {
		return (IType) get("dataType");
	}
}
