package org.zenlevik.spring.webflow.diagram.util;

import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateUnspecifiedTypeConnectionRequest;
import org.eclipse.gmf.runtime.diagram.ui.tools.ConnectionCreationTool;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.ui.services.modelingassistant.ModelingAssistantService;
import org.zenlevik.spring.webflow.diagram.types.PseudoElementType;

public class DynamicConnectionCreationTool extends ConnectionCreationTool implements DragTracker {

    private List<IElementType> connectionTypes;

    public DynamicConnectionCreationTool(List<IElementType> connectionTypes) {
        this.connectionTypes = connectionTypes;
    }

    /**
     * Without a part under the mouse, the request offers every configured type.
     */
    protected Request createTargetRequest() {
        return new CreateUnspecifiedTypeConnectionRequest(connectionTypes, false, getPreferencesHint());
    }

    /**
     * With a source part, the offered types are those the modeling assistant reports for that
     * part, reached through the adapter.
     */
    protected Request createTargetRequest(EditPart editPart) {
        ConnectionCreationAdapter adapter = new ConnectionCreationAdapter(editPart, connectionTypes);

        List relationshipTypes = ModelingAssistantService.getInstance().getRelTypesOnSource(adapter);

        // only pseudo element types are offered for the new connection
        Iterator relationshipItr = relationshipTypes.listIterator();
        // Removal happens in place, so the list returned by getRelTypesOnSource must support
        // Iterator.remove.
        while(relationshipItr.hasNext()) {
            IElementType elemType = (IElementType) relationshipItr.next();
            if (!(elemType instanceof PseudoElementType))
                relationshipItr.remove();
        }

        CreateUnspecifiedTypeConnectionRequest connectionRequest =
            new CreateUnspecifiedTypeConnectionRequest(
                relationshipTypes, false, getPreferencesHint());
        // Source and target both start as the part under the mouse.
        connectionRequest.setSourceEditPart(editPart);
        connectionRequest.setTargetEditPart(editPart);
        return connectionRequest;
    }

    protected boolean updateTargetUnderMouse() {
        boolean targetChanged = super.updateTargetUnderMouse();
        // The request is rebuilt only when the target changed in the initial state, so the offered
        // types follow the hovered part.
        if (targetChanged && isInState(STATE_INITIAL)) {
            setTargetRequest(createTargetRequest(getTargetEditPart()));
        }
        return targetChanged;
    }

    /**
     * Ignores a button release without any drag movement, so that a connection
     * can also be drawn by two separate clicks.
     */
    protected boolean handleButtonUp(int button) {
        // Any nonzero move lets the superclass treat the release normally.
        if (getDragMoveDelta().equals(0, 0))
            return true;

        return super.handleButtonUp(button);
    }

    /**
     * Once a connection has been started, a left button press completes it.
     */
    protected boolean handleButtonDown(int button) {
        if (button == 1 && isInState(STATE_CONNECTION_STARTED)) {
            // The press is passed to the superclass's release handling directly, bypassing this
            // class's zero-movement check.
            return super.handleButtonUp(button);
        }
        return super.handleButtonDown(button);
    }

}
