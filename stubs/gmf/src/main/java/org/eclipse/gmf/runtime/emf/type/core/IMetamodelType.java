package org.eclipse.gmf.runtime.emf.type.core;

/**
 * Stand-in for GMF's IMetamodelType: an element type defined by an EClass and an edit helper.
 */
public interface IMetamodelType extends IElementType {
}
