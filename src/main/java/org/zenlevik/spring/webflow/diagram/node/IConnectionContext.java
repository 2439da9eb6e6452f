/*
 * Mutable holder passed between connection operations, carrying source, target and model objects
 * together with the Connection and the WebFlowEdge involved.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.eclipse.emf.ecore.EObject;

public interface IConnectionContext {

	public EObject getSource();

	public void setSource(EObject source);

	public EObject getTarget();

	public void setTarget(EObject target);

	public EObject getModel();

	public void setModel(EObject model);

	public Connection getConnection();

	public void setConnection(Connection connection);

	public WebFlowEdge getWebFlowEdge();

	public void setWebFlowEdge(WebFlowEdge webFlowEdge);

}
