/*
 * Collects JDT type search hits for a name prefix, keyed by fully qualified name in the order they
 * are found. getTypeNameMatches clears the map and runs loadTypes. loadTypes picks a scope (a base
 * type's hierarchy in a project, a whole project, or the workspace) and calls
 * SearchEngine.searchAllTypeNames with this object as the requestor. The engine calls
 * acceptTypeNameMatch for each hit, and it keeps only hits that pass isValidType. The map is an
 * instance field cleared on every call, so one instance holds the results of one search at a time.
 */
package org.zenlevik.spring.webflow.diagram.util;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.WorkingCopyOwner;
import org.eclipse.jdt.core.search.IJavaSearchConstants;
import org.eclipse.jdt.core.search.IJavaSearchScope;
import org.eclipse.jdt.core.search.SearchEngine;
import org.eclipse.jdt.core.search.SearchPattern;
import org.eclipse.jdt.core.search.TypeNameMatch;
import org.eclipse.jdt.core.search.TypeNameMatchRequestor;

public class JavaTypeNameMatchRequestor extends TypeNameMatchRequestor {
	
	/** Key is the fqn, value is the type name match */
	private Map<String, TypeNameMatch> typesMap = new LinkedHashMap<String, TypeNameMatch>();
	/**
	 * Used only when projectName is also set; otherwise the scope is the whole workspace.
	 */
	private String baseClassOrInterfaceName;
	private String projectName;
	
	public JavaTypeNameMatchRequestor(IProject project) {
		this(project.getName(), null);
	}
	
	/**
	 * With no project name, loadTypes ignores the base class and searches the whole workspace.
	 */
	public JavaTypeNameMatchRequestor(String baseClassOrInterfaceName) {
		this(null, baseClassOrInterfaceName);
	}
	
	/**
	 * Creates a new Java type name requestor instance.
	 * @param baseClassOrInterfaceName null if all type should be requested.
	 */
	public JavaTypeNameMatchRequestor(String projectName, String baseClassOrInterfaceName) {
		this.projectName = projectName;
		this.baseClassOrInterfaceName = baseClassOrInterfaceName;
	}
	
	/**
	 * The filter must not be null. The returned collection is a live view of the map, so a later
	 * call on the same instance empties and refills it.
	 */
	public Collection<TypeNameMatch> getTypeNameMatches(String filter, IProgressMonitor progressMonitor) {
		typesMap.clear();
		try {
			loadTypes(filter, progressMonitor);
		} catch (OperationCanceledException e) {
			// a cancelled search returns the matches collected so far
		}
		return typesMap.values();
	}
	
	public void loadTypes(String filter, IProgressMonitor progressMonitor)
			throws OperationCanceledException {
		try {
			IJavaSearchScope searchScope;
			if (projectName != null) {
				IJavaProject javaProject = JDTUtils.getJavaProject(projectName);
				if (baseClassOrInterfaceName != null
						&& baseClassOrInterfaceName.length() > 0) {
					IType type = javaProject.findType(baseClassOrInterfaceName);
					// A hierarchy scope covers the base type together with its supertypes and
					// subtypes.
					searchScope = SearchEngine.createHierarchyScope(type);
				} else {
					searchScope = SearchEngine.createJavaSearchScope(new IJavaElement[] {javaProject});
				}
			} else {
				searchScope = SearchEngine.createWorkspaceScope();
			}
			SearchEngine engine = new SearchEngine((WorkingCopyOwner) null);
			// A null package pattern matches any package. The CLASS constant limits hits to
			// classes, and the search waits until the indexes are ready.
			engine.searchAllTypeNames(null,
							SearchPattern.R_PREFIX_MATCH,
							filter.toCharArray(), SearchPattern.R_PREFIX_MATCH,
							IJavaSearchConstants.CLASS,
							searchScope, this, IJavaSearchConstants.WAIT_UNTIL_READY_TO_SEARCH, progressMonitor);
		} catch (JavaModelException x) {
			x.printStackTrace();
		}
	}
	
	/**
	 * A second hit with the same fully qualified name replaces the stored match but keeps its
	 * original position in the order.
	 */
	public void acceptTypeNameMatch(TypeNameMatch match) {
		if (isValidType(match)) {
			typesMap.put(match.getFullyQualifiedName(), match);
		}
	}
	
	/**
	 * Rejects null, java.lang.Object, anonymous types and types with an empty name. A
	 * JavaModelException while reading the type also counts as invalid.
	 */
	public boolean isValidType(TypeNameMatch match) {
		
		if (match == null) return false;
		
		try {
			if(match.getType().getFullyQualifiedName().equals("java.lang.Object")) return false;
			if(match.getType().isAnonymous()) return false;
			if(match.getType().getElementName() == null || match.getType().getElementName().length() <= 0) return false;
		} catch (JavaModelException e) {
			return false;
		}
		
		return true;
	}
}
