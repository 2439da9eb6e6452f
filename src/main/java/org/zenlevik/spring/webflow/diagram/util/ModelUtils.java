package org.zenlevik.spring.webflow.diagram.util;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.zenlevik.spring.webflow.WebflowPackage;
import org.zenlevik.spring.webflow.diagram.part.ExternalModelResource;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramEditorUtil;

/**
 * A class containing EMF helper functions
 */
public class ModelUtils {
	
	/**
	 * Retrieves an EPackage for the provided namespace URI
	 * @param packageNsURI The nsURI of the package
	 * @return The package if found, never null
	 */
	public static EPackage getEPackage(String packageNsURI) {
		// A null nsURI selects the webflow package itself.
		EPackage ePackage;
		if (packageNsURI == null) {
			ePackage = WebflowPackage.eINSTANCE;
		} else {
			int index;
			if ((index = packageNsURI.indexOf(".")) != -1) {
				String packageSegment = packageNsURI.substring(0, index);
				EPackage.Registry.INSTANCE.getEPackage(packageSegment);
			}
			ePackage = EPackage.Registry.INSTANCE.getEPackage(packageNsURI);
		}
		// Throws rather than returning null, so callers can rely on a non-null package.
		if (ePackage == null) {
			throw new RuntimeException("Unable to find package: " + packageNsURI);
		}
		return ePackage;
	}
	
	/**
	 * Retrieves an EFactory for the provided namespace URI
	 * @param packageNsURI The nsURI of the factory
	 * @return The factory of the package
	 */
	public static EFactory getEFactory(String packageNsURI) {
		EPackage ePackage = getEPackage(packageNsURI);
		return ePackage.getEFactoryInstance();
	}
	
	/**
	 * Retrieves an EClass class for the provided namespace URI and name
	 * @param packageNsURI The nsURI of the EPackage
	 * @param modelClassName The name of the model class
	 * @return The class or null if not found
	 */
	public static EClass getEClass(String packageNsURI, String modelClassName) {
		EPackage ePackage = getEPackage(packageNsURI);
		// A name that refers to a data type rather than a class fails the cast. An unknown name
		// returns null.
		return (EClass) ePackage.getEClassifier(modelClassName);
	}
	
	/**
	 * Retrieves an instance of the model class
	 * @param packageNsURI The nsURI of the package
	 * @param model The name of the model
	 * @return The EObject instance or null if the model class is not found
	 */
	public static EObject getModelInstance(String packageNsURI, String model) {
		return getModelInstance(getEClass(packageNsURI, model));
	}
	
	/**
	 * Retrieves an instance of the model class
	 * @param eClass The model class
	 * @return The EObject instance or null if eClass is null
	 */
	public static EObject getModelInstance(EClass eClass) {
		// The instance comes from the EClass's own package factory, whatever nsURI located the
		// class.
		return (eClass == null ? null : eClass.getEPackage().getEFactoryInstance().create(eClass));
	}
	
	
	/**
	 * Retrieves the IFile for the provided model object
	 * @param model The model object whose IFile will be retrieved
	 * @return The IFile or null if not found
	 */
	public static IFile getIFile(EObject model) {
		IResource resource = getIResource(model);
		if (resource instanceof IFile) {
			return (IFile) resource;
		}
		return null;
	}
	
	/**
	 * Retrieves the IResource for the provided model object
	 * @param model The model object whose IResource will be retrieved
	 * @return The IResource or null if not found
	 */
	public static IResource getIResource(EObject model) {
		// The model must belong to a resource; eResource() is dereferenced without a check.
		return getIResource(model.eResource());
	}
	
	/**
	 * Retrieves the IResource for the provided Resource
	 * @param resource The Resource whose IResource will be retrieved
	 * @return The IResource or null if not found
	 */
	public static IResource getIResource(Resource resource) {
		URI eUri = resource.getURI();
		// Only platform:/resource URIs map to workspace members; other schemes give null. Decoding
		// turns platform:/resource/p/a%20b.xml into /p/a b.xml.
		if (eUri.isPlatformResource()) {
			String platformString = eUri.toPlatformString(true);
			return ResourcesPlugin.getWorkspace().getRoot().findMember(platformString);
		}
		return null;
	}
	
	/**
	 * Retrieves an {@link IProject} instance from the provided {@link EObject} his resource.
	 * @return The project of the provided {@link EObject}.
	 */
	public static IProject getProjectFromModel(EObject model) {
		if (model != null) {
			Resource eResource = model.eResource();
			if (eResource != null) {
				// External resources supply their project through an adapter instead of through
				// their URI.
				if (eResource instanceof ExternalModelResource) {
					return (IProject) ((ExternalModelResource) eResource).getProject().getAdapter(IContainer.class);
				} else {
					URI uri = eResource.getURI();
					if (uri.isPlatformResource()) {
						String platformString = uri.toPlatformString(true);
						return ResourcesPlugin.getWorkspace().getRoot().findMember(platformString).getProject();
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Searches a EObject model for the value of a feature using a possibly made up of 
	 * feature names delimited by dots, such as "parentFeature.childFeature"
	 * @param model The base object name
	 * @param featureName The feature to search and if anything other than the last feature 
	 * is not an object then an exception will be thrown.
	 * @return The value or null if the feature property for the model has a null value returned 
	 * by the "eGet(feature)" method
	 */
	public static Object getValue(EObject model, String featureName) {
		EStructuralFeature feature = null;
		String featureRemainder = null;
		Object value = null;
		int index = 0;
		// Null model, null or empty names, or a null object partway along a path all yield null.
		// For "a.b", feature a is read and b is then read from that object. An unknown feature, or
		// a non-reference before the last dot, throws.
		if (model != null && featureName != null && featureName.length() > 0) {
			if ((index = featureName.indexOf(".")) != -1) {
				featureRemainder = featureName.substring(index + 1);
				featureName = featureName.substring(0, index);
			}
			if ((feature = model.eClass().getEStructuralFeature(featureName)) == null) {
				throw new RuntimeException("Unknown feature: " + featureName);
			}
			if (featureRemainder != null && featureRemainder.length() > 0) {
				if (!(feature instanceof EReference)) throw new RuntimeException("Invalid feature name.");
				value =  getValue((EObject)model.eGet(feature), featureRemainder);
			} else {
				value =  model.eGet(feature);
			}
		}
		return value;
	}
	
	/**
	 * Returns a boolean representation of the feature value.
	 * @param model The parent model
	 * @param feature The feature name
	 * @return The boolean representation, the feature value does not exist or 
	 * is null then <code>false</code> is returned.
	 */
	public static boolean getBooleanValue(EObject model, EStructuralFeature feature) {
		// Boolean attributes are true only for TRUE. String attributes are true for "true" in any
		// case; null is false. References are true when set. Any other feature type gives false.
		boolean result = false;
		Object value = model.eGet(feature);
		if (feature instanceof EAttribute) {
			EDataType dataType = ((EAttribute) feature).getEAttributeType();
			Class<?> instanceClass = dataType.getInstanceClass();
			if (boolean.class.equals(instanceClass) || Boolean.class.equals(instanceClass)) {
				result = value != null && ((Boolean)value).booleanValue();
			} else if (String.class.equals(instanceClass)) {
				result = Boolean.valueOf((String)value).booleanValue();
			}
		} else if (feature instanceof EReference) {
			result = value != null;
		}
		return result;
	}
	
	/**
	 * Toggles the model value
	 * @param model The parent EObject
	 * @param feature The feature who's value will be toggled
	 */
	public static void toggleBooleanValue(EObject model, EStructuralFeature feature) {
		// Changes go through the command utilities rather than eSet. Attributes of any other data
		// type are left unchanged.
		EMFCommandUtils commandUtils = WebFlowDiagramEditorUtil.getCommandUtils(model);
		Object value = model.eGet(feature);
		if (feature instanceof EAttribute) {
			EDataType dataType = ((EAttribute) feature).getEAttributeType();
			Class<?> instanceClass = dataType.getInstanceClass();
			if (boolean.class.equals(instanceClass) || Boolean.class.equals(instanceClass)) {
				// Null counts as false, so the first toggle of an unset value sets TRUE.
				if (value == null || !Boolean.valueOf(value.toString()).booleanValue()) {
					value = Boolean.TRUE;
				} else {
					value = Boolean.FALSE;
				}
				commandUtils.set(model, feature.getName(), value);
			} else if (String.class.equals(instanceClass)) {
				// A null or unparsable string counts as false and becomes "true".
				value = !Boolean.valueOf((String)value).booleanValue();
				commandUtils.set(model, feature.getName(), String.valueOf(value));
			}
		} else if (feature instanceof EReference) {
			if (value == null) {
				// Setting a reference creates a new instance of the reference's declared type;
				// toggling again clears it.
				commandUtils.set(model, feature.getName(), getModelInstance((EClass)feature.getEType()));
			} else {
				commandUtils.set(model, feature.getName(), null);
			}
		}
	}
}
