package org.eclipse.gmf.runtime.diagram.ui.requests;

import org.eclipse.gmf.runtime.diagram.core.edithelpers.CreateElementRequestAdapter;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.IHintedType;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;

/**
 * Stand-in for GMF's CreateConnectionViewAndElementRequest: creates a
 * relationship of a type and its edge view. The relationship request (ends
 * still unset) is reached through the descriptor's request adapter.
 */
public class CreateConnectionViewAndElementRequest extends CreateConnectionViewRequest {

	public CreateConnectionViewAndElementRequest(IElementType elementType, PreferencesHint preferencesHint) {
		super(new ConnectionViewAndElementDescriptor(new CreateElementRequestAdapter(
				new CreateRelationshipRequest(null, null, null, elementType)),
				elementType instanceof IHintedType ? ((IHintedType) elementType).getSemanticHint() : null,
				preferencesHint));
	}

	public ConnectionViewAndElementDescriptor getConnectionViewAndElementDescriptor() {
		return (ConnectionViewAndElementDescriptor) getConnectionViewDescriptor();
	}

	/**
	 * An edge descriptor whose element is the relationship the request creates.
	 */
	public static class ConnectionViewAndElementDescriptor extends ConnectionViewDescriptor {

		public ConnectionViewAndElementDescriptor(CreateElementRequestAdapter requestAdapter, String semanticHint,
				PreferencesHint preferencesHint) {
			super(requestAdapter, semanticHint, true, preferencesHint);
		}

		public CreateElementRequestAdapter getCreateElementRequestAdapter() {
			return (CreateElementRequestAdapter) getElementAdapter();
		}
	}
}
