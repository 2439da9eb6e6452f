package org.eclipse.gmf.runtime.notation;

/**
 * Stand-in for GMF's notation RoutingStyle: how a connection is routed.
 */
public interface RoutingStyle extends Style {

	Routing getRouting();

	void setRouting(Routing value);
}
