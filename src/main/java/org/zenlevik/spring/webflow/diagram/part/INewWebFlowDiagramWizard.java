/*
 * Lets a wizard be given the Resource it should work with.
 */
package org.zenlevik.spring.webflow.diagram.part;

import org.eclipse.emf.ecore.resource.Resource;

public interface INewWebFlowDiagramWizard {
	
	void setResource(Resource resource);
	
}
