package org.eclipse.gmf.runtime.common.core.service;

/**
 * Stand-in for GMF's IOperation: a service request that providers are asked about and that runs
 * against the provider chosen.
 */
public interface IOperation {

	Object execute(IProvider provider);
}
