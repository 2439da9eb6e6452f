package org.zenlevik.core.model.type;

/**
 * Stand-in for the maker's model data type.
 */
public interface IType {

	/**
	 * @return the PrimitiveType of a primitive type, the qualified class name of a Java type
	 */
	Object getRawType();

	boolean isPrimitive();
}
