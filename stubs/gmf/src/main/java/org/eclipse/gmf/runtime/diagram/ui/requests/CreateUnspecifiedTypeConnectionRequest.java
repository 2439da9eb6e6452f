package org.eclipse.gmf.runtime.diagram.ui.requests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

/**
 * Stand-in for GMF's CreateUnspecifiedTypeConnectionRequest: a connection
 * request for one of several relationship types, holding a
 * {@link CreateConnectionViewAndElementRequest} per type; type, ends and
 * location go to each of them. The modeling assistant flag is not used.
 */
public class CreateUnspecifiedTypeConnectionRequest extends CreateConnectionRequest {

	private final List elementTypes;

	private final Map<Object, CreateConnectionRequest> requests = new HashMap<Object, CreateConnectionRequest>();

	public CreateUnspecifiedTypeConnectionRequest(List elementTypes, boolean useModelingAssistantService,
			PreferencesHint preferencesHint) {
		this.elementTypes = elementTypes;
		for (Object type : elementTypes) {
			requests.put(type, new CreateConnectionViewAndElementRequest((IElementType) type, preferencesHint));
		}
	}

	public List getElementTypes() {
		return elementTypes;
	}

	public CreateConnectionRequest getRequestForType(IElementType elementType) {
		return requests.get(elementType);
	}

	public void setType(Object type) {
		super.setType(type);
		// the super constructor sets the type before the requests exist
		if (requests != null) {
			for (CreateConnectionRequest request : requests.values()) {
				request.setType(type);
			}
		}
	}

	public void setSourceEditPart(EditPart part) {
		super.setSourceEditPart(part);
		for (CreateConnectionRequest request : requests.values()) {
			request.setSourceEditPart(part);
		}
	}

	public void setTargetEditPart(EditPart part) {
		super.setTargetEditPart(part);
		for (CreateConnectionRequest request : requests.values()) {
			request.setTargetEditPart(part);
		}
	}

	public void setLocation(Point location) {
		super.setLocation(location);
		for (CreateConnectionRequest request : requests.values()) {
			request.setLocation(location);
		}
	}
}
