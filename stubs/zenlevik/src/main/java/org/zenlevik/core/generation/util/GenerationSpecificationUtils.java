package org.zenlevik.core.generation.util;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.zenlevik.core.model.IZenlevikElement;
import org.zenlevik.core.model.util.ModelUtils;
import org.zenlevik.core.webproject.IWebProjectAdapter;
import org.zenlevik.core.webproject.WebProjectFactoryRegistry;

/**
 * Stand-in for the maker's generation specification helper. A project is its own web project; a
 * model project is one holding the "models" folder in which the service model is stored.
 */
public class GenerationSpecificationUtils {

	public static IProject getWebProject(IProject project) {
		return project;
	}

	public static IProject getWebProject(IZenlevikElement element) {
		return ModelUtils.getProject(element).getAdapter(IProject.class);
	}

	public static String getWebProjectName(IZenlevikElement element) {
		return getWebProject(element).getName();
	}

	public static boolean isModelProject(IProject project) {
		return project.getFolder("models").exists();
	}

	/**
	 * @return the project itself when it is a model project, else null
	 */
	public static IProject getModelingProjectFromWebProject(IProject project) {
		return isModelProject(project) ? project : null;
	}

	/**
	 * @return the web root (the folder holding WEB-INF), or null for a project without one
	 */
	public static IContainer getWebFolder(IProject project) {
		IWebProjectAdapter webProject = WebProjectFactoryRegistry.getInstance().getWebProject(getWebProject(project));
		return webProject == null ? null : webProject.getWebRootFolder();
	}

	/**
	 * @return the project-relative path of WEB-INF, e.g. "WebContent/WEB-INF", or null for a
	 *         project without a web root
	 */
	public static IPath getResourcePathForWebProject(IProject project) {
		IContainer webFolder = getWebFolder(project);
		return webFolder == null ? null : webFolder.getProjectRelativePath().append("WEB-INF");
	}
}
