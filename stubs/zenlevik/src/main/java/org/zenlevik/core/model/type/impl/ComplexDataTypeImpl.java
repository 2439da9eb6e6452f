package org.zenlevik.core.model.type.impl;

import org.zenlevik.core.model.impl.CoreModelPackage;
import org.zenlevik.core.model.impl.ElementImpl;
import org.zenlevik.core.model.type.BeanType;
import org.zenlevik.integration.java.model.providers.type.DataTypeAdapter;

/**
 * Stand-in for the maker's complex data type implementation: a Java class used as a data type;
 * it stores the class's qualified name and the model project it was found for.
 */
public class ComplexDataTypeImpl extends ElementImpl implements BeanType {

	public ComplexDataTypeImpl() {
		super(CoreModelPackage.COMPLEX_DATA_TYPE);
	}

	public void setType(DataTypeAdapter type) {
		set("type", type.getTypeName());
		set("project", type.getProjectName());
	}

	/**
	 * @return the qualified class name
	 */
	public Object getRawType() {
		return get("type");
	}

	public boolean isPrimitive() {
		return false;
	}

	/**
	 * @return the simple class name
	 */
	public String getDisplayString() {
		String typeName = (String) get("type");
		return typeName.substring(typeName.lastIndexOf('.') + 1);
	}
}
