package org.eclipse.gmf.runtime.emf.type.core;

import org.eclipse.gmf.runtime.emf.type.core.edithelper.IEditHelperAdvice;

/**
 * Stand-in for GMF's ISpecializationType: an element type that specialises other types and adds
 * its advice to their edit helper.
 */
public interface ISpecializationType extends IElementType {

	IElementType[] getSpecializedTypes();

	/**
	 * @return the metamodel type reached through the specialised types, or <code>null</code>
	 */
	IMetamodelType getMetamodelType();

	/**
	 * @return the type's own advice, or <code>null</code>
	 */
	IEditHelperAdvice getEditHelperAdvice();
}
