package org.zenlevik.core.model.type;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.zenlevik.core.model.type.impl.PrimitiveDataTypeImpl;

/**
 * Stand-in for the maker's enumeration of primitive types; the literals are the upper-case names.
 */
public enum PrimitiveType {
	STRING, INTEGER, LONG, DOUBLE, BOOLEAN, DATE;

	public static final List<PrimitiveType> VALUES = Collections.unmodifiableList(Arrays.asList(values()));

	private PrimitiveDataType primitiveDataType;

	/**
	 * @return the value with that literal, or null
	 */
	public static PrimitiveType get(String literal) {
		for (PrimitiveType value : VALUES) {
			if (value.getLiteral().equals(literal)) {
				return value;
			}
		}
		return null;
	}

	public String getLiteral() {
		return name();
	}

	/**
	 * @return the data type of this primitive, made once and shared
	 */
	public PrimitiveDataType getPrimitiveDataType() {
		if (primitiveDataType == null) {
			PrimitiveDataTypeImpl dataType = new PrimitiveDataTypeImpl();
			dataType.setType(this);
			primitiveDataType = dataType;
		}
		return primitiveDataType;
	}
}
