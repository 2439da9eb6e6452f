package org.zenlevik.core.model;

import org.eclipse.core.resources.IProject;
import org.zenlevik.core.model.persistence.PersistenceException;

/**
 * Stand-in for the maker's reference to a stored model element.
 */
public interface ICoreReference {

	IProject getIProject();

	/**
	 * @return the referenced element, read from the workspace
	 */
	Object dereference() throws PersistenceException;
}
