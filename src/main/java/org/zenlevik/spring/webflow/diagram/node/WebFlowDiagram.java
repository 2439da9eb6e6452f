/*
 * Diagram view configuration that can name a wizard class in its initDiagramWizard attribute;
 * getDiagram returns this object itself.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.wizard.Wizard;

public class WebFlowDiagram extends WebFlowView {
	private String initDiagramWizard;

	public WebFlowDiagram() {
		super();
	}
	
	@Override
	public void setConfiguration(ExtendableConfigurationElement element) {
		super.setConfiguration(element);
		
		initDiagramWizard = element.getAttribute("initDiagramWizard");
	}

	public WebFlowDiagram getDiagram() {
		return this;
	}
	
	/**
	 * A new wizard is created through createExecutableExtension on each call. A blank class name
	 * gives null, and a CoreException becomes a RuntimeException.
	 */
	public Wizard getInitDiagramWizardInstance() {
		if (!StringUtils.isBlank(getInitDiagramWizard())) {
			try {
				return (Wizard)createExecutableExtension("initDiagramWizard");
			} catch (CoreException e) {
				throw new RuntimeException("Unable to create the init diagram wizard.");
			}
		}
		
		return null;
	}

	public String getInitDiagramWizard() {
		return initDiagramWizard;
	}

	public void setInitDiagramWizard(String initDiagramWizard) {
		this.initDiagramWizard = initDiagramWizard;
	}
}
