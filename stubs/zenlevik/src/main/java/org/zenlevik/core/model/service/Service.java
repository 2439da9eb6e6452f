package org.zenlevik.core.model.service;

import org.eclipse.emf.common.util.EList;
import org.zenlevik.core.model.Container;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.persistence.PersistenceException;

/**
 * Stand-in for the maker's service; its operations are cores stored under it.
 */
public interface Service extends Core, Container {

	String getName();

	/**
	 * @return the operations stored in the service's folder
	 */
	EList<Operation> getOperations() throws PersistenceException;
}
