package org.zenlevik.core.model.persistence;

/**
 * Stand-in for the maker's persistence failure: the stored model could not be read or written.
 */
public class PersistenceException extends Exception {
	private static final long serialVersionUID = 1L;

	public PersistenceException(Throwable cause) {
		super(cause);
	}
}
