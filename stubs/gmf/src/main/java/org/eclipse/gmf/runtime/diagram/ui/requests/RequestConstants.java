package org.eclipse.gmf.runtime.diagram.ui.requests;

/**
 * Stand-in for GMF's RequestConstants: GEF's request types plus the diagram's
 * own.
 */
public interface RequestConstants extends org.eclipse.gef.RequestConstants {

	/**
	 * The type of an {@link EditCommandRequestWrapper}.
	 */
	String REQ_SEMANTIC_WRAPPER = "semantic_wrapper"; //$NON-NLS-1$
}
