/*
 * Looks up Eclipse workspace projects and JDT types by name, and builds a class loader from a Java
 * project's classpath. getType tries a direct lookup in the named project and, when asked, falls
 * back to resolveType, which uses a well-known-name mapping from ClassNameUtils or else a prefix
 * search through JavaTypeNameMatchRequestor. For class loading, getClassLoaderForProject calls
 * getClasspathAsURLArray, which starts collectClasspathURLs. That method walks a project's output
 * folder, its libraries and its referenced projects, sharing one visited set and one URL list
 * across the recursion.
 */
package org.zenlevik.spring.webflow.diagram.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.search.TypeNameMatch;
import org.zenlevik.eclipse.util.WorkspaceUtils;

public class JDTUtils {
	
	public static IWorkspaceRoot getRoot() {
		return ResourcesPlugin.getWorkspace().getRoot();
	}
	
	public static IProject getProject(String projectName) {
		return getRoot().getProject(projectName);
	}
	
	public static IJavaProject getJavaProject(String projectName) {
		return JavaCore.create(getProject(projectName));
	}

	/**
	 * Returns null when projectName or className is null or empty. The search fallback runs only
	 * when findType finds nothing and resolve is true; resolveType calls back with resolve false,
	 * so the two methods cannot recurse endlessly.
	 */
	public static IType getType(String projectName, String className, boolean resolve) throws JavaModelException {
		IType type = null;
		if (projectName != null && projectName.length() > 0) {
			IJavaProject javaProject = getJavaProject(projectName);
			if (className != null && className.length() > 0) {
				type = javaProject.findType(className);
				if (type == null && resolve) {
					type = resolveType(projectName, className);
				}
			}
		}
		return type;
	}
	
	/**
	 * A non-empty well-known name decides the result alone: its lookup result is returned even
	 * when null, with no search. Otherwise the first prefix match is returned, in the order the
	 * search engine reported it, so a name like "Foo" may resolve to a type "FooBar".
	 */
	public static IType resolveType(String projectName, String className) throws JavaModelException {
		String resolvedClassName = ClassNameUtils.resolveWellKnownClassName(className);
		if (resolvedClassName != null && resolvedClassName.length() != 0) {
			return getType(projectName, resolvedClassName, false);
		}
		List<IType> types = resolveTypes(projectName, className);
		if (types.size() > 0) {
			return types.get(0);
		}
		return null;
	}
	
	public static List<IType> resolveTypes(String projectName, String className) {
		// No base class is given, so the search scope is the whole named project and not a type
		// hierarchy.
		JavaTypeNameMatchRequestor matchRequestor = new JavaTypeNameMatchRequestor(projectName, null);
		List<IType> types = new ArrayList<IType>();
		Collection<TypeNameMatch> typeNameMatches = matchRequestor.getTypeNameMatches(className, null);
		for (TypeNameMatch match : typeNameMatches) {
			types.add(match.getType());
		}
		return types;
	}
	
	public static List<IType> getTypesStartingWith(IProject project, String startsWith) {
		JavaTypeNameMatchRequestor matchRequestor = new JavaTypeNameMatchRequestor(project);
		List<IType> types = new ArrayList<IType>();
		Collection<TypeNameMatch> typeNameMatches = matchRequestor.getTypeNameMatches(startsWith, null);
		for (TypeNameMatch match : typeNameMatches) {
			types.add(match.getType());
		}
		return types;
	}
	
	public static ClassLoader getClassLoaderForProject(IJavaProject javaProject) {
		return getClassLoaderForProject(javaProject, null);
	}
	
	/**
	 * A JavaModelException is printed and null is returned instead of a loader.
	 */
	public static ClassLoader getClassLoaderForProject(IJavaProject javaProject, ClassLoader parentClassLoader) {

		URLClassLoader classLoader = null;
		try {
			classLoader =  URLClassLoader.newInstance(getClasspathAsURLArray(javaProject), parentClassLoader);
		} catch (JavaModelException x) {
			x.printStackTrace();
		}
		
		return classLoader;
	}
	
	@SuppressWarnings("unchecked")
	public static URL[] getClasspathAsURLArray(IJavaProject javaProject) throws JavaModelException {
		
		// A null project yields a null array rather than an empty one.
		if (javaProject == null) return null;
		
		Set visited = new HashSet();
		List<URL> urls = new ArrayList<URL >(20);
		// Passing true makes the root project follow all of its project references, exported or
		// not.
		collectClasspathURLs(javaProject, urls, visited, true);
		
		URL[] result = new URL[urls.size()];
		urls.toArray(result);
		
		return result;
	}
	
	@SuppressWarnings("unchecked")
	private static void collectClasspathURLs(IJavaProject javaProject, List<URL> urls, Set visited, boolean isFirstProject) throws JavaModelException {
		
		// The visited set stops cycles between projects that reference each other and stops a
		// shared project's URLs being added twice.
		if (visited.contains(javaProject)) return;
		
		// add to visited
		visited.add(javaProject);
		
		// get the output folder
		IPath outPath = javaProject.getOutputLocation();
		// The output location is workspace-relative, with the project name as its first segment.
		// For example, "/p/bin" becomes "bin", is resolved inside the project, and becomes the
		// absolute path of that folder.
		outPath = outPath.removeFirstSegments(1);
		IFile file = javaProject.getProject().getFile(outPath);
		outPath = file.getLocation();
		// URLClassLoader treats a URL ending in "/" as a directory and any other URL as a JAR, so
		// the separator is required for the output folder.
		outPath = outPath.addTrailingSeparator();
		
		// add it to the list of paths
		try {
			URL out = createFileURL(outPath);
			urls.add(out);
		}
		catch(Exception x) {
			x.printStackTrace();
		}
		
		IClasspathEntry[] entries = null;
		try {
			// Passing true ignores unresolvable entries. If resolution fails, the output folder
			// added above is kept and the project's entries are skipped.
			entries = javaProject.getResolvedClasspath(true);
		} catch (JavaModelException e) {
			return;
		}
		
		//
		// now when processing a particular class path entry, we need to add it to
		// the list of paths if it is processed. the only object that is storing
		// the set of classpath entries are the IJavaProject objects themselves.
		// that means we can only set a boolean if a project is processed..and we
		// need to process all the entries of the class path that is associated with
		// that particular project
		//
		
		for (int i = 0; i < entries.length; i++) {
			
			IClasspathEntry entry = entries[i];
			
			switch(entry.getEntryKind()) {
			
				case IClasspathEntry.CPE_LIBRARY:
				case IClasspathEntry.CPE_VARIABLE: // variable should have been resolved by now   
				case IClasspathEntry.CPE_CONTAINER:
					collectClasspathEntryURL(entry, urls);
					break;
					
				case IClasspathEntry.CPE_PROJECT: // if the project should be avaible then add it
					// Beyond the root project, only exported project entries are followed. For
					// example, if A references B, and B references C without exporting it, then
					// A's loader gets B's output but not C's.
					if (isFirstProject || entry.isExported()) {
						collectClasspathURLs(getJavaProject(entry), urls, visited, false);
					}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private static void collectClasspathEntryURL(IClasspathEntry entry, List<URL> urls) {

		IPath path = entry.getPath();
		// A library inside the workspace has a workspace-relative path; its file is at the
		// resource's location.
		IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(path);
		if (resource != null) path = resource.getLocation();
		// Paths outside the workspace are used as they are, and a null URL is not added.
		URL url = createFileURL(path);
		if (url != null) urls.add(url);
	}
	
	@SuppressWarnings("unchecked")
	private static URL createFileURL(IPath path) {
		
		URL url = null;
		try {
			url = new File(path.toString()).toURL();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		return url;
	}
	
	@SuppressWarnings("unchecked")
	private static IJavaProject getJavaProject(IClasspathEntry entry) {
		
		// A project entry's path starts with the referenced project's name as its first segment.
		IProject proj = ResourcesPlugin.getWorkspace().getRoot().getProject(entry.getPath().segment(0));
		if(proj != null) {
			return WorkspaceUtils.getJavaProject(proj.getName());
		}
		
		return null;
	}
}
