/*
 * Configures a compartment node, which never renders as an image, with a collapsible flag and a
 * title. It also decides whether its sub-nodes form a collection: an external compartment counts
 * as many, otherwise the containment feature on its EClass decides.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.zenlevik.spring.webflow.diagram.util.DescriptorUtils;

/**
 * Compartment is a box within nodes used to contain other sub-nodes.
 */
public class WebFlowCompartment extends WebFlowNode {
	private boolean collapsible = true;
	
	private String title;

	public WebFlowCompartment() {
		super();
	}

	@Override
	public void setConfiguration(ExtendableConfigurationElement element) {
		super.setConfiguration(element);
		
		// Collapsible stays true when the attribute is missing, since true is passed as the
		// fallback.
		collapsible = DescriptorUtils.getBooleanValue(element.getAttribute("collapsible"), true);
		title = element.getAttribute("title");
	}

	@Override
	public boolean isImage() {
		return false;
	}
	
	public boolean isCollapsible() {
		return collapsible;
	}

	public String getTitle() {
		return title;
	}
	
	public boolean hasAutoCreateToolbarButton() {
		// Only a compartment with exactly one sub-node that is many-valued or external gets the
		// button. Two sub-nodes, or one single-valued internal one, give false.
		if (getNodes().size() == 1 && (getNodes().get(0).isMany() || getNodes().get(0).isExternal())) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isMany() {
		boolean isMany = false;
		
		EClass eClass = getEClass(false);
		if (eClass != null) {
			// if it is external we assume it is many.
			if (isExternal()) {
				isMany = true;
			} else {
				String featureName = getContainmentFeature();
				EStructuralFeature feature = eClass.getEStructuralFeature(featureName);
				if (feature != null && feature.isMany()) {
					isMany = true;
				}
			}
		}
		
		return isMany;
	}
}
