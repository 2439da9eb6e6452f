package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.common.util.EList;

/**
 * Stand-in for GMF's notation Diagram: the root view, which also holds every edge of the diagram.
 */
public interface Diagram extends View {

	String getName();

	void setName(String value);

	EList<Edge> getEdges();

	void insertEdge(Edge edge);

	void removeEdge(Edge edge);
}
