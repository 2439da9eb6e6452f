package org.zenlevik.core.model.impl;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.EList;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.persistence.filesystem.ZenlevikResourceSet;

/**
 * Stand-in for the maker's model project implementation: the service model stored in a workspace
 * project's models folder.
 */
public class ProjectImpl extends ElementImpl implements Project {
	private final IProject project;

	public ProjectImpl(IProject project) {
		super(CoreModelPackage.PROJECT);
		this.project = project;
		setName(project.getName());
	}

	@SuppressWarnings("rawtypes")
	public EList getServices() throws PersistenceException {
		return ZenlevikResourceSet.loadCores(project.getFolder("models"), "srv");
	}

	/**
	 * Adapts to the workspace project (IProject, IContainer, IResource, ...).
	 */
	public <T> T getAdapter(Class<T> adapter) {
		return adapter.isInstance(project) ? adapter.cast(project) : null;
	}
}
