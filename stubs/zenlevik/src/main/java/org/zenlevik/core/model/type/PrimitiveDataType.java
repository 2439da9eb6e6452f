package org.zenlevik.core.model.type;

/**
 * Stand-in for the maker's primitive data type, a data type for one PrimitiveType.
 */
public interface PrimitiveDataType extends IType {

	String getDisplayString();
}
