package org.zenlevik.core.model.variable;

import org.zenlevik.core.model.type.BeanType;
import org.zenlevik.core.model.type.IType;

/**
 * Stand-in for the maker's operation output.
 */
public interface Output extends VariableDeclaration {

	/**
	 * @return the data type when it is a Java bean type, else null
	 */
	BeanType getBeanType();

	IType getDataType();
}
