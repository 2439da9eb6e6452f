package org.eclipse.gmf.runtime.common.core.service;

/**
 * Stand-in for GMF's IProvider: a service provider that says which operations it serves.
 */
public interface IProvider {

	boolean provides(IOperation operation);
}
