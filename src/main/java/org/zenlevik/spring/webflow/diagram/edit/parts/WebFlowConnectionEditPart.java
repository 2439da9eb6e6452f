package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.eclipse.gmf.runtime.diagram.ui.editparts.ConnectionNodeEditPart;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.diagram.node.WebFlowEdge;

/**
 * The edit part of a connection, drawn as the web flow edge its view was made for.
 */
public class WebFlowConnectionEditPart extends ConnectionNodeEditPart {

	private WebFlowEdge webFlowEdge;

	public WebFlowConnectionEditPart(View view, WebFlowEdge webFlowEdge) {
		super(view);
		this.webFlowEdge = webFlowEdge;
	}

	public WebFlowEdge getWebFlowEdge() {
		return webFlowEdge;
	}
}
