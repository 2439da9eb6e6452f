package org.zenlevik.spring.webflow.diagram.util;

import java.util.Collection;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * An Utility class to help resolve and access nested containment features on EObjects.  The features are described
 * by names in complete paths.
 */
public class EObjectContext {
    
    /**
     * Creates the context for a root object with a complete path to a feature
     * @param root
     * @param completeFeatureName
     */
    public EObjectContext(EObject root, String completeFeatureName) {
        super();
        this.root = root;
        this.completeFeatureName = completeFeatureName;
    }
    
    /**
     * Determines whether the feature is nested or not
     * @return true if the feature is nested
     */
    public boolean isComplex() {
        // Any dot marks a nested path: "a.b" is complex and "a" is not.
        if (getCompleteFeatureName().indexOf(".") != -1) {
            return true;
        }
        return false;        
    }
    
    /**
     * Test already resolved container
     * @return true if the container has been resolved
     */
    public boolean isContainerResolved() {
        // Null doubles as "not resolved", so a path that yields no container is resolved again on
        // each call that checks this.
        if (resolvedContainer != null) {
            return true;
        }
        return false;
    }
    
    /**
     * Test already resolved feature
     * @return true if the feature has been resolved
     */
    public boolean isFeatureResolved() {
        if (resolvedFeature != null) {
            return true;
        }
        return false;
    }
    
    
    /**
     * Fetches the feature value
     * @return the feature value
     */
    public Object getValue() {
        // This resolves with ensure false, so reading never creates missing intermediate objects;
        // if one is missing the value is null. Once the feature is resolved, this step is skipped
        // and the container found at that time is reused.
        if (!isFeatureResolved()) {
            resolve(false);
        }
        
        if ((resolvedContainer != null) && (resolvedFeature != null)) {
            return resolvedContainer.eGet(resolvedFeature);
        }
        
        return null;
    }
    
    /**
     * Sets the feature value, making sure the complete path to the feature is reified if it does not at first exist
     * @param value
     */
    public void setValue(Object value) {
        // This resolves with ensure true, creating every missing intermediate object along the
        // path before the value is stored.
        if (!isContainerResolved()) {
            resolve(true);
        }
        
        if ((resolvedContainer != null) && (resolvedFeature != null)) {
            // A many-valued feature gets the value appended rather than replaced, and the value
            // must then be an EObject.
            if (resolvedFeature.isMany()) {
                ((Collection)resolvedContainer.eGet(resolvedFeature)).add((EObject)value);
            } else {
                resolvedContainer.eSet(resolvedFeature, value);
            }
        }
    }
    
    /**
     * Resolves the path from the root
     * @param ensure will create intermediary models if missing
     */
    public void resolve(boolean ensure) {
        resolve(root, completeFeatureName, ensure);
    }
    
    /**
     * Resolves the feature path given an eclass, without model instances.
     */
    public void resolve(EClass eClass, String featureName) {
        String featureRemainder = null;
        int index = 0;
        
        if ((eClass == null) || (featureName == null) || (featureName.length() <= 0)) {
            return;
        }
        
        if ((index = featureName.indexOf(".")) != -1) {
            // The path is split at the first dot only: "a.b.c" gives segment "a" and remainder
            // "b.c".
            featureRemainder = featureName.substring(index + 1);
            featureName = featureName.substring(0, index);
        }
        
        resolvedFeature = eClass.getEStructuralFeature(featureName);
        if (resolvedFeature == null) {
            throw new RuntimeException("Unresolveable feature path " + getCompleteFeatureName() + ".  Path element: " + featureName + " for eClass: " + eClass.getName());
        }
        
        // An empty remainder, as after the trailing dot in "a.", ends the walk at that segment.
        if ((featureRemainder == null) || (featureRemainder.length() <= 0)) {
            return;
        }
        
        if (!(resolvedFeature instanceof EReference)) {
            throw new RuntimeException("Invalid feature path " + getCompleteFeatureName() + ".  Path element: " + featureRemainder);
        }
        
        resolve(((EReference)resolvedFeature).getEReferenceType(), featureRemainder);
    }
    
    /**
     * Resolve the container and feature objets for the complete path.
     * @param model
     * @param featureName
     * @param ensure will create intermediary models if missing
     */
    public void resolve(EObject model, String featureName, boolean ensure) {
        String featureRemainder = null;
        int index = 0;
        
        // This is set before the checks, so the container ends as the object owning the last
        // segment, or null when model is null.
        resolvedContainer = model;
        
        if ((model == null) || (featureName == null) || (featureName.length() <= 0)) {
            return;
        }
        
        if ((index = featureName.indexOf(".")) != -1) {
            featureRemainder = featureName.substring(index + 1);
            featureName = featureName.substring(0, index);
        }
        
        resolvedFeature = model.eClass().getEStructuralFeature(featureName);
        if (resolvedFeature == null) {
            throw new RuntimeException("Unresolveable feature path " + getCompleteFeatureName() + ".  Path element: " + featureName + " for model: " + model);
        }
        
        if ((featureRemainder == null) || (featureRemainder.length() <= 0)) {
            return;
        }
        
        if (!(resolvedFeature instanceof EReference)) {
            throw new RuntimeException("Invalid feature path " + getCompleteFeatureName() + ".  Path element: " + featureRemainder);
        }
        
        // Intermediate segments must be single-valued references, since the value is cast to one
        // EObject.
        EObject resolvedModel = (EObject)model.eGet(resolvedFeature);
        
        if (resolvedModel == null) {
            if (ensure) {
                //If the model does not have a child already, we must create a child to continue down this path
                resolvedModel = resolvedFeature.getEType().getEPackage().getEFactoryInstance().create((EClass)resolvedFeature.getEType());
                // The new child is attached to the current container before descending, so the
                // created path stays connected to the root.
                resolvedContainer.eSet(resolvedFeature, resolvedModel);
                resolve(resolvedModel, featureRemainder, true);
            } else {
                //Since it does not exist, the container cannot be resolved; only the feature is resolved by type
                resolvedContainer = null;
                // The walk continues by type alone, so the final feature is still found even
                // though there is no container.
                resolve(((EReference)resolvedFeature).getEReferenceType(), featureRemainder);
            }
        } else {
            resolve(resolvedModel, featureRemainder, ensure);
        }
    }
    
    /**
     * @return the resolvedFeature
     */
    public EStructuralFeature getResolvedFeature() {
        if (!isFeatureResolved()) {
            resolve(false);
        }
        
        return resolvedFeature;
    }
    
    /**
     * @return the completeFeatureName
     */
    public String getCompleteFeatureName() {
        return completeFeatureName;
    }
    
    /**
     * @return the resolvedContainer
     */
    public EObject getResolvedContainer() {
        if (!isContainerResolved()) {
            // Unlike getValue, this getter resolves with ensure true and so may add objects to the
            // model.
            resolve(true);
        }
        
        return resolvedContainer;
    }
    
    /**
     * @return the root
     */
    public EObject getRoot() {
        return root;
    }
    
    private EStructuralFeature resolvedFeature;
    private String completeFeatureName;
    
    private EObject resolvedContainer;
    private EObject root;
}
