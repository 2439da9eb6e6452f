package org.zenlevik.core.model.type.impl;

import org.zenlevik.core.model.impl.CoreModelPackage;
import org.zenlevik.core.model.impl.ElementImpl;
import org.zenlevik.core.model.type.PrimitiveDataType;
import org.zenlevik.core.model.type.PrimitiveType;

/**
 * Stand-in for the maker's primitive data type implementation; it stores the type's literal.
 */
public class PrimitiveDataTypeImpl extends ElementImpl implements PrimitiveDataType {

	public PrimitiveDataTypeImpl() {
		super(CoreModelPackage.PRIMITIVE_DATA_TYPE);
	}

	public void setType(PrimitiveType type) {
		set("type", type.getLiteral());
	}

	/**
	 * @return the PrimitiveType
	 */
	public Object getRawType() {
		return PrimitiveType.get(getDisplayString());
	}

	public boolean isPrimitive() {
		return true;
	}

	public String getDisplayString() {
		return (String) get("type");
	}
}
