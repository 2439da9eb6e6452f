package org.eclipse.gmf.runtime.notation;

/**
 * Stand-in for GMF's notation Bounds: a node's position and size.
 */
public interface Bounds extends Location, Size {
}
