package org.zenlevik.integration.java.generation.util;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;

/**
 * Stand-in for the maker's Java integration flavour of the generation specification helper; it
 * answers as the core one does.
 */
public class GenerationSpecificationUtils {

	/**
	 * @return the project-relative path of WEB-INF, or null for a project without a web root
	 */
	public static IPath getResourcePathForWebProject(IProject project) {
		return org.zenlevik.core.generation.util.GenerationSpecificationUtils.getResourcePathForWebProject(project);
	}
}
