package org.zenlevik.core.model.type;

/**
 * Stand-in for the maker's bean type: a data type that is a Java class.
 */
public interface BeanType extends IType {

	String getDisplayString();
}
