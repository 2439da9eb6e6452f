package org.zenlevik.integration.java.model.providers.type;

import org.eclipse.jdt.core.IType;

/**
 * Stand-in for the maker's adapter from a JDT type to a model data type.
 */
public class DataTypeAdapter {
	private final IType javaType;
	private final String projectName;

	/**
	 * @param projectName the model project the type was found for
	 */
	public DataTypeAdapter(IType javaType, String projectName) {
		this.javaType = javaType;
		this.projectName = projectName;
	}

	public String getTypeName() {
		return javaType.getFullyQualifiedName();
	}

	public String getProjectName() {
		return projectName;
	}
}
