/*
 * Holds the connection, source, target and model objects passed around while a connection is
 * handled, with plain getters and setters.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.eclipse.emf.ecore.EObject;

public class ConnectionContext implements IConnectionContext {

	private Connection connection;
	private EObject source;
	private EObject target;

	private EObject model;
	
	private WebFlowEdge webFlowEdge;

	public ConnectionContext(Connection connection) {
		this.connection = connection;
	}

	/**
	 * When built from an edge, the connection stays null until setConnection is called; when built
	 * from a connection, the edge is resolved on first request.
	 */
	public ConnectionContext(WebFlowEdge webFlowEdge) {
		this.webFlowEdge = webFlowEdge;
	}
	
	public Connection getConnection() {
		return connection;
	}

	public EObject getModel() {
		return model;
	}

	public EObject getSource() {
		return source;
	}

	public EObject getTarget() {
		return target;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	public void setModel(EObject model) {
		this.model = model;
	}

	public void setSource(EObject source) {
		this.source = source;
	}

	public void setTarget(EObject target) {
		this.target = target;
	}

	public WebFlowEdge getWebFlowEdge() {
		// Resolved from the connection when no edge was set directly.
		if (webFlowEdge == null) {
			// The resolved edge is stored, so the connection is asked only once; if both
			// connection and edge are null, this throws a NullPointerException.
			webFlowEdge = connection.getEdge();
		}
		return webFlowEdge;
	}

	public void setWebFlowEdge(WebFlowEdge webFlowEdge) {
		this.webFlowEdge = webFlowEdge;
	}

}
