package org.zenlevik.core.model.persistence;

import org.eclipse.core.resources.IProject;
import org.zenlevik.core.model.ICoreReference;
import org.zenlevik.core.model.impl.ProjectImpl;

/**
 * Stand-in for the maker's reference helper.
 */
public class ReferenceAdapterUtils {

	/**
	 * @return the reference to the model project of the workspace project
	 */
	public static ICoreReference getKey(final IProject project) {
		return new ICoreReference() {
			public IProject getIProject() {
				return project;
			}

			public Object dereference() {
				return new ProjectImpl(project);
			}
		};
	}
}
