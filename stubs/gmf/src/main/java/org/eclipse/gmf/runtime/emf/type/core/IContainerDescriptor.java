package org.eclipse.gmf.runtime.emf.type.core;

/**
 * Stand-in for GMF's IContainerDescriptor; only a constructor parameter of SpecializationType.
 */
public interface IContainerDescriptor {
}
