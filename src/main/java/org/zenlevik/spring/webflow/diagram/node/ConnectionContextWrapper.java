/*
 * Forwards every model, source, target and edge read or write to another IConnectionContext while
 * exposing its own connection instead.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.eclipse.emf.ecore.EObject;

public class ConnectionContextWrapper implements IConnectionContext {

	private IConnectionContext wrappedContext;
	private Connection connection;
	
	public ConnectionContextWrapper(IConnectionContext context, Connection connection) {
		wrappedContext = context;
		this.connection = connection;
	}
	
	
	/**
	 * Returns the wrapper's own connection rather than the wrapped context's.
	 */
	public Connection getConnection() {
		return connection;
	}

	public EObject getModel() {
		return wrappedContext.getModel();
	}

	public EObject getSource() {
		return wrappedContext.getSource();
	}

	public EObject getTarget() {
		return wrappedContext.getTarget();
	}

	/**
	 * Writes through to the wrapped context; getConnection on this wrapper keeps returning the
	 * connection given to the constructor.
	 */
	public void setConnection(Connection connection) {
		wrappedContext.setConnection(connection);
	}

	public void setModel(EObject model) {
		wrappedContext.setModel(model);
	}

	public void setSource(EObject source) {
		wrappedContext.setSource(source);
	}

	public void setTarget(EObject target) {
		wrappedContext.setTarget(target);
	}


	public WebFlowEdge getWebFlowEdge() {
		return wrappedContext.getWebFlowEdge();
	}


	public void setWebFlowEdge(WebFlowEdge webFlowEdge) {
		wrappedContext.setWebFlowEdge(webFlowEdge);
	}

}
