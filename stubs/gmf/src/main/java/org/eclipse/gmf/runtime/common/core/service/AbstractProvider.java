package org.eclipse.gmf.runtime.common.core.service;

/**
 * Stand-in for GMF's AbstractProvider: the base of the service providers.
 */
public abstract class AbstractProvider implements IProvider {
}
