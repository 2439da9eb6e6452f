package org.eclipse.gmf.runtime.emf.type.core;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.IEditHelper;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.IEditHelperAdvice;

/**
 * Stand-in for GMF's SpecializationType: a type over other types; EClass and edit helper come
 * from the metamodel type reached through them, and the type's advice joins the edit helper's
 * advice. The matcher and container descriptor are not used.
 */
public class SpecializationType extends ElementType implements ISpecializationType {

	private final IElementType[] specializedTypes;

	private final IEditHelperAdvice editHelperAdvice;

	public SpecializationType(String id, URL iconURL, String displayName, IElementType[] elementTypes, IElementMatcher matcher,
		IContainerDescriptor eContainerDescriptor, IEditHelperAdvice editHelperAdvice) {
		super(id, iconURL, displayName);
		this.specializedTypes = elementTypes;
		this.editHelperAdvice = editHelperAdvice;
	}

	public IElementType[] getSpecializedTypes() {
		return specializedTypes;
	}

	public IEditHelperAdvice getEditHelperAdvice() {
		return editHelperAdvice;
	}

	public IMetamodelType getMetamodelType() {
		for (IElementType type : specializedTypes) {
			if (type instanceof IMetamodelType) {
				return (IMetamodelType) type;
			}
			if (type instanceof ISpecializationType && ((ISpecializationType) type).getMetamodelType() != null) {
				return ((ISpecializationType) type).getMetamodelType();
			}
		}
		return null;
	}

	public EClass getEClass() {
		IMetamodelType metamodelType = getMetamodelType();
		return metamodelType == null ? null : metamodelType.getEClass();
	}

	public IEditHelper getEditHelper() {
		IMetamodelType metamodelType = getMetamodelType();
		return metamodelType == null ? null : metamodelType.getEditHelper();
	}

	/**
	 * @return the specialised types followed by their own supertypes, each once
	 */
	public IElementType[] getAllSuperTypes() {
		List<IElementType> superTypes = new ArrayList<IElementType>();
		for (IElementType type : specializedTypes) {
			if (!superTypes.contains(type)) {
				superTypes.add(type);
			}
			for (IElementType superType : type.getAllSuperTypes()) {
				if (!superTypes.contains(superType)) {
					superTypes.add(superType);
				}
			}
		}
		return superTypes.toArray(new IElementType[superTypes.size()]);
	}
}
