package org.zenlevik.spring.webflow.diagram.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.ecore.EObject;
import org.zenlevik.integration.java.generation.util.GenerationSpecificationUtils;
import org.zenlevik.spring.webflow.BeanImportType;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.diagram.providers.SpringConfigContext;
import org.zenlevik.spring.webflow.diagram.providers.SpringConfigProviderRegistry;

/**
 * Utility related to Zenlevik project Spring operation
 *
 */
public class SpringUtils {

	/**
	 * Gets the list of files that contain active spring beans for given flow.
	 * This function extracts config file through platform specified Spring
	 * config file providers.
	 * 
	 * @param model
	 * @return
	 */
	public static List<IFile> getSpringConfigFiles(EObject model) {

		// Only the domain model is set; providers see a null notation model.
		SpringConfigContext context = new SpringConfigContext();
		context.setDomainModel(model);

		// Never null; empty when no provider is registered.
		return SpringConfigProviderRegistry.getInstance().getSpringConfigLocations(context);
	}

	public static String[] convertSpringConfigFilesToAbsolutePaths(List<IFile> springConfigFiles) {
		// A set drops files with the same URI; the array order is unspecified.
		Set<String> springConfigFileNames = new HashSet<String>();
		for (IFile springConfigFile : springConfigFiles) {
			springConfigFileNames.add(getResourceFileUri(springConfigFile));
		}

		String[] springConfigFileNamesArray = new String[springConfigFileNames.size()];
		springConfigFileNames.toArray(springConfigFileNamesArray);

		return springConfigFileNamesArray;
	}
	
	/**
	 * One file per bean import, resolved under the web project's resource path; the file need not
	 * exist. A null flow gives an empty list.
	 */
	public static List<IFile> getBeanImports(IProject project, FlowType flow) {
		List<IFile> beanImports = new ArrayList<IFile>();
		
		if (flow != null) {
			for (BeanImportType beanImport : flow.getBeanImport()) {
				beanImports.add(getResourceFile(project, beanImport.getResource()));
			}
		}
		
		return beanImports;
	}

	/**
	 * Gets fully qualified path of a file in a given resource
	 * 
	 * @param project
	 * @param resourcePath
	 * @return
	 */
	public static IFile getResourceFile(IProject project, String resourcePath) {
		IPath path = getResourcePath(project, resourcePath);

		return project.getFile(path);
	}

	/**
	 * Project-relative; if the resource path were "WebContent/WEB-INF", "config/beans.xml" would
	 * become "WebContent/WEB-INF/config/beans.xml".
	 */
	public static IPath getResourcePath(IProject project, String resourcePath) {
		IPath path = GenerationSpecificationUtils.getResourcePathForWebProject(project);
		path = path.append(resourcePath);
		return path;
	}

	public static String getResourceFileUri(IProject project, String resourcePath) {
		return getResourceFileUri(getResourceFile(project, resourcePath));
	}
	
	public static String getResourceFileUri(IFile resourceFile) {
		// A file URL ("file:/..."), so the reader loads it from disk rather than the class path.
		return resourceFile.getLocation().toFile().toURI().toString();
	}
}
