package org.zenlevik.core.generation.configuration;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;

/**
 * Stand-in for the maker's generation configuration helper.
 */
public class GenerationUtils {

	/**
	 * @return the model project configured for the project (the project itself when it holds a
	 *         service model), else null
	 */
	public static IProject getModelProject(IProject project) throws CoreException {
		return GenerationSpecificationUtils.getModelingProjectFromWebProject(project);
	}
}
