package org.eclipse.gmf.runtime.diagram.ui.requests;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.notation.Edge;

/**
 * Stand-in for GMF's CreateConnectionViewRequest: a GEF connection request for
 * an edge view; its new object is the descriptor, which adapts to the edge
 * once it is created.
 */
public class CreateConnectionViewRequest extends CreateConnectionRequest {

	private final ConnectionViewDescriptor connectionViewDescriptor;

	public CreateConnectionViewRequest(ConnectionViewDescriptor connectionViewDescriptor) {
		this.connectionViewDescriptor = connectionViewDescriptor;
	}

	public ConnectionViewDescriptor getConnectionViewDescriptor() {
		return connectionViewDescriptor;
	}

	public Object getNewObject() {
		return connectionViewDescriptor;
	}

	/**
	 * The descriptor of an edge view.
	 */
	public static class ConnectionViewDescriptor extends CreateViewRequest.ViewDescriptor {

		public ConnectionViewDescriptor(IAdaptable elementAdapter, String semanticHint, boolean persisted,
				PreferencesHint preferencesHint) {
			this(elementAdapter, semanticHint, ViewUtil.APPEND, persisted, preferencesHint);
		}

		public ConnectionViewDescriptor(IAdaptable elementAdapter, String semanticHint, int index,
				boolean persisted, PreferencesHint preferencesHint) {
			super(elementAdapter, Edge.class, semanticHint, index, persisted, preferencesHint);
		}
	}
}
