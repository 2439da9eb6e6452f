package org.eclipse.gmf.runtime.notation;

/**
 * Stand-in for GMF's notation RoutingStyle: how a connection is routed (no settings of its own here).
 */
public interface RoutingStyle extends Style {
}
