package org.eclipse.gmf.runtime.emf.type.core;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.IEditHelper;

/**
 * Stand-in for GMF's MetamodelType: the element type of an EClass, with its edit helper.
 */
public class MetamodelType extends ElementType implements IMetamodelType {

	private final EClass eClass;

	private final IEditHelper editHelper;

	public MetamodelType(String id, URL iconURL, String displayName, EClass eClass, IEditHelper editHelper) {
		super(id, iconURL, displayName);
		this.eClass = eClass;
		this.editHelper = editHelper;
	}

	public EClass getEClass() {
		return eClass;
	}

	public IEditHelper getEditHelper() {
		return editHelper;
	}

	/**
	 * @return the registered types of the EClass's supertypes
	 */
	public IElementType[] getAllSuperTypes() {
		List<IElementType> superTypes = new ArrayList<IElementType>();
		if (eClass != null) {
			for (EClass superClass : eClass.getEAllSuperTypes()) {
				// In this stub the registry only knows types registered in code, so supertypes are
				// found only among those; GMF's registry also reads element types declared through
				// its plugin extension point.
				IElementType superType = ElementTypeRegistry.getInstance().getElementType(superClass);
				if (superType != null && superType != this && !superTypes.contains(superType)) {
					superTypes.add(superType);
				}
			}
		}
		return superTypes.toArray(new IElementType[superTypes.size()]);
	}
}
