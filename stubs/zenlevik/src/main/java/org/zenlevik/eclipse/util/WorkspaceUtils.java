package org.zenlevik.eclipse.util;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

/**
 * Stand-in for the maker's workspace helper.
 */
public class WorkspaceUtils {

	/**
	 * @return the Java project of the workspace project with that name
	 */
	public static IJavaProject getJavaProject(String projectName) {
		return JavaCore.create(ResourcesPlugin.getWorkspace().getRoot().getProject(projectName));
	}
}
