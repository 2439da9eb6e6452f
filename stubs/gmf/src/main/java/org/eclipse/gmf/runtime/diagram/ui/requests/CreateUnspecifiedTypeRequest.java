package org.eclipse.gmf.runtime.diagram.ui.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.ui.util.INotationType;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.notation.Node;

/**
 * Stand-in for GMF's CreateUnspecifiedTypeRequest: a create request for one of
 * several element types, holding a {@link CreateViewAndElementRequest} per
 * type (a {@link CreateViewRequest} for a notation type); location and size go
 * to each of them.
 */
public class CreateUnspecifiedTypeRequest extends CreateRequest {

	private final List elementTypes;

	private final Map<Object, CreateRequest> requests = new HashMap<Object, CreateRequest>();

	public CreateUnspecifiedTypeRequest(List elementTypes, PreferencesHint preferencesHint) {
		this.elementTypes = elementTypes;
		for (Object type : elementTypes) {
			// a notation type stands for no element: only its view is made
			requests.put(type, type instanceof INotationType ? new CreateViewRequest(new CreateViewRequest.ViewDescriptor(null,
					Node.class, ((INotationType) type).getSemanticHint(), preferencesHint))
					: new CreateViewAndElementRequest((IElementType) type, preferencesHint));
		}
	}

	public List getElementTypes() {
		return elementTypes;
	}

	public CreateRequest getRequestForType(IElementType elementType) {
		return requests.get(elementType);
	}

	public void setLocation(Point location) {
		super.setLocation(location);
		for (CreateRequest request : requests.values()) {
			request.setLocation(location);
		}
	}

	public void setSize(Dimension size) {
		super.setSize(size);
		for (CreateRequest request : requests.values()) {
			request.setSize(size);
		}
	}

	/**
	 * @return the view descriptors of all the types' requests
	 */
	@SuppressWarnings("unchecked")
	public Object getNewObject() {
		List result = new ArrayList();
		for (CreateRequest request : requests.values()) {
			result.addAll((List) request.getNewObject());
		}
		return result;
	}
}
