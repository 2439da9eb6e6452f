package org.zenlevik.spring.webflow.diagram.util;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

/**
 * Adapter that provides GMF with the source edit part and the connection types
 * offered when a connection is created.
 */
public class ConnectionCreationAdapter implements IAdaptable {

    private List<IElementType> connectionTypes;
    private EditPart editPart;

    public ConnectionCreationAdapter(EditPart editPart, List<IElementType> connectionTypes) {
        this.editPart = editPart;
        this.connectionTypes = connectionTypes;
    }

    /**
     * An EditPart request returns the edit part. A request for IElementType or any subtype returns
     * the whole List, not a single type, so callers must cast to List. Anything else gives null.
     */
    public Object getAdapter(Class adapter) {
        if (EditPart.class.isAssignableFrom(adapter)) {
            return editPart;
        }
        else if (IElementType.class.isAssignableFrom(adapter)) {
            return connectionTypes;
        }
        return null;
    }

}
