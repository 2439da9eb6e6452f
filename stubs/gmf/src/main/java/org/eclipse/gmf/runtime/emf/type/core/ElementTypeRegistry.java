package org.eclipse.gmf.runtime.emf.type.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.IEditHelperAdvice;

/**
 * Stand-in for GMF's ElementTypeRegistry: the element types registered in code, by id. Several
 * metamodel types may share an EClass; the one registered first stands for it.
 */
public class ElementTypeRegistry {

	private static final ElementTypeRegistry INSTANCE = new ElementTypeRegistry();

	private final Map<String, IElementType> types = new LinkedHashMap<String, IElementType>();

	public static ElementTypeRegistry getInstance() {
		return INSTANCE;
	}

	/**
	 * @return <code>false</code> if a type with that id is already registered
	 */
	public boolean register(IMetamodelType type) {
		return add(type);
	}

	/**
	 * @return <code>false</code> if a type with that id is already registered
	 */
	public boolean register(ISpecializationType type) {
		return add(type);
	}

	private boolean add(IElementType type) {
		if (types.containsKey(type.getId())) {
			return false;
		}
		types.put(type.getId(), type);
		return true;
	}

	public IElementType getType(String id) {
		return types.get(id);
	}

	/**
	 * Finds the type for an edit helper context: an element type stands for itself, an
	 * EditHelperContext for its type or else its element, an element for its EClass, and an
	 * EClass for the metamodel type of it or else of its nearest supertype.
	 * 
	 * @return the type, or <code>null</code> if none is registered
	 */
	public IElementType getElementType(Object context) {
		if (context instanceof IElementType) {
			return (IElementType) context;
		}
		if (context instanceof EditHelperContext) {
			EditHelperContext editHelperContext = (EditHelperContext) context;
			return editHelperContext.getElementType() != null ? editHelperContext.getElementType() : getElementType(editHelperContext.getEObject());
		}
		if (context instanceof EClass) {
			EClass eClass = (EClass) context;
			for (IElementType type : types.values()) {
				if (type instanceof IMetamodelType && eClass == type.getEClass()) {
					return type;
				}
			}
			for (EClass superClass : eClass.getESuperTypes()) {
				IElementType type = getElementType(superClass);
				if (type != null) {
					return type;
				}
			}
			return null;
		}
		if (context instanceof EObject) {
			return getElementType(((EObject) context).eClass());
		}
		return null;
	}

	/**
	 * @return the advice of the context's type and of its supertypes that are specialisations;
	 *         never <code>null</code>
	 */
	public IEditHelperAdvice[] getEditHelperAdvice(Object context) {
		List<IEditHelperAdvice> advice = new ArrayList<IEditHelperAdvice>();
		IElementType type = getElementType(context);
		if (type != null) {
			addAdvice(advice, type);
			for (IElementType superType : type.getAllSuperTypes()) {
				addAdvice(advice, superType);
			}
		}
		return advice.toArray(new IEditHelperAdvice[advice.size()]);
	}

	private static void addAdvice(List<IEditHelperAdvice> advice, IElementType type) {
		if (type instanceof ISpecializationType && ((ISpecializationType) type).getEditHelperAdvice() != null) {
			advice.add(((ISpecializationType) type).getEditHelperAdvice());
		}
	}
}
