package org.zenlevik.core.model;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.EList;
import org.zenlevik.core.model.persistence.PersistenceException;

/**
 * Stand-in for the maker's model project: the service model of a workspace project, to which it
 * adapts.
 */
public interface Project extends Container, IAdaptable {

	/**
	 * @return the services stored in the project's models folder
	 */
	@SuppressWarnings("rawtypes")
	EList getServices() throws PersistenceException;
}
