package org.zenlevik.core.model;

import org.zenlevik.core.model.persistence.PersistenceException;

/**
 * Stand-in for the maker's core: a model element stored in a resource of its own, at
 * models/[container/]name/.properties.(srv|swoperation) of its model project.
 */
public interface Core extends IZenlevikElement {

	String getName();

	void setName(String name);

	/**
	 * Stores this core under the container and saves it.
	 */
	void create(Container container) throws PersistenceException;
}
