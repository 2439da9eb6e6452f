package org.zenlevik.core.model.util;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.impl.ProjectImpl;

/**
 * Stand-in for the maker's model helper.
 */
public class ModelUtils {

	/**
	 * @return the model project the element is stored in (read from its resource's
	 *         platform:/resource URI), or null when it is not stored in the workspace
	 */
	public static Project getProject(IZenlevikElement element) {
		if (element instanceof Project) {
			return (Project) element;
		}
		URI uri = element.eResource().getURI();
		return uri.isPlatformResource() ? new ProjectImpl(ResourcesPlugin.getWorkspace().getRoot().getProject(uri.segment(1))) : null;
	}
}
