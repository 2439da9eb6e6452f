/*
 * Reads initializer settings from an extendable configuration element and applies them to an EMF
 * object. setConfiguration captures the attributes and collects child initializers. execute takes
 * its target object from an InitializerContext, may obtain a model object and assign it, then
 * writes either a string value or that model object into the named feature. getUniqueValue numbers
 * the string so it differs from the same feature of every sibling.
 */
package org.zenlevik.spring.webflow.diagram.node;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.util.DescriptorUtils;
import org.zenlevik.spring.webflow.diagram.util.ModelUtils;

public class Initializer extends WebFlowElement {
	
	/**
	 * setConfiguration appends to this list without clearing it, so a second call adds the
	 * children again.
	 */
	private List<Initializer> initializers = new ArrayList<Initializer>();
	
	private String contextType;
	private String containmentFeature;
	private String model;
	private String modelFeature;
	private String value;
	private boolean unique = false;
	
	public Initializer() {
	}

	public void setConfiguration(ExtendableConfigurationElement element) {
		super.setConfiguration(element);
		
		// "model" is the fallback, and it is the only context type for which InitializerContext
		// returns an object.
		contextType = DescriptorUtils.getStringValue(element.getAttribute("contextType"), "model"); //$NON-NLS-1$ //$NON-NLS-2$
		containmentFeature = element.getAttribute("containmentFeature"); //$NON-NLS-1$
		model = element.getAttribute("model"); //$NON-NLS-1$
		modelFeature = element.getAttribute("modelFeature"); //$NON-NLS-1$
		value = element.getAttribute("value"); //$NON-NLS-1$
		unique = DescriptorUtils.getBooleanValue(element.getAttribute("unique"), false); //$NON-NLS-1$
		
		for (WebFlowElement childElement : getChildren().values()) {
			if (childElement instanceof Initializer) {
				initializers.add((Initializer)childElement);
			}
		}
	}
	
	public boolean isModelContext() {
		return getContextType().equals("model"); //$NON-NLS-1$
	}
	
	public boolean isSourceContext() {
		return getContextType().equals("source"); //$NON-NLS-1$
	}
	public boolean isTargetContext() {
		return getContextType().equals("target"); //$NON-NLS-1$
	}
	public String getContextType() {
		return contextType;
	}
	
	public String getContainmentFeature() {
		return containmentFeature;
	}
	
	public String getModel() {
		return model;
	}

	public String getModelFeature() {
		return modelFeature;
	}
	
	public String getValue() {
		return value;
	}
	
	public boolean isUnique() {
		return unique;
	}
	
	public List<Initializer> getInitializers() {
		return initializers;
	}

	public boolean execute(InitializerContext initializerContext) {
		// A null context, which InitializerContext yields for every non-model type, is logged and
		// skipped; execute returns true on this and every other path.
		EObject context = initializerContext.getContext(this);
		if (context == null) {
			WebFlowDiagramEditorPlugin.getInstance().logError("Unable to execute initializer because context is null."); //$NON-NLS-1$
			return true;
		}
		// When an EClass resolves, a model object is obtained from the package and the model
		// attribute and, if modelFeature names a feature of that class, assigned to the context.
		EClass eClass = getEClass(false);
		EObject model = null;
		if (eClass != null) {
			model = ModelUtils.getModelInstance(getPackage(), getModel());
			if (model != null) {
				String featureName = getModelFeature();
				if (featureName != null && featureName.length() > 0) {
					EStructuralFeature containmentFeature = eClass.getEStructuralFeature(featureName);
					if (containmentFeature != null) {
						context.eSet(containmentFeature, model); 
					}
				}
			}
		}
		
		// The containment feature is looked up on the context's own class; if it has none, nothing
		// more is set.
		EStructuralFeature containmentFeature = context.eClass().getEStructuralFeature(getContainmentFeature());
		if (containmentFeature != null) {
			// An attribute gets the configured string, numbered when unique is set; any other
			// feature gets the model object, which is null when none was obtained above.
			if (containmentFeature instanceof EAttribute) {
				String newValue;
				if (isUnique()) {
					 newValue = getUniqueValue(context, containmentFeature, getValue());
				} else {
					newValue = getValue();
				}
				context.eSet(containmentFeature, newValue);
			} else {
				context.eSet(containmentFeature, model); 
			}
		}

		return true;
	}

	/**
	 * Builds value plus a counter starting at 1, using "value" when value is null. In a
	 * many-valued container feature every clash with a sibling bumps the counter and restarts the
	 * scan: siblings state1 and state2 with value state give state3. Otherwise the first
	 * candidate, such as state1, is returned.
	 */
	protected String getUniqueValue(EObject context, EStructuralFeature containmentFeature, String value) {
		EStructuralFeature containerFeature = context.eContainingFeature();
		int counter = 1;
		if (value == null) {
			value = "value"; //$NON-NLS-1$
		}
		String uniqueValue = value + counter;
		if (containerFeature != null && containerFeature.isMany()) {
			List<EObject> values = (List<EObject>) context.eContainer().eGet(containerFeature);
			boolean unique;
			do {
				unique = true;
				for (EObject containedValue : values) {
					// The sibling's value is cast to String, so the feature must hold strings; the
					// context itself is among the siblings and is compared too.
					String existingValue = (String) containedValue.eGet(containmentFeature);
					if (uniqueValue.equals(existingValue)) {
						counter++;
						uniqueValue = value + counter;
						unique = false;
						break;
					}
				}
			} while (!unique);
			return uniqueValue;
		} else {
			// no container, unique by definition
			return uniqueValue;
		}
	}
}
