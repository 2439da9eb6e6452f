package org.eclipse.gmf.runtime.diagram.ui.requests;

import java.util.List;

import org.eclipse.gef.Request;

/**
 * Stand-in for GMF's ArrangeRequest: asks an edit part for the command that
 * lays out the edit parts to arrange.
 */
public class ArrangeRequest extends Request {

	private List partsToArrange;

	public ArrangeRequest(String type) {
		super(type);
	}

	public List getPartsToArrange() {
		return partsToArrange;
	}

	public void setPartsToArrange(List partsToArrange) {
		this.partsToArrange = partsToArrange;
	}
}
