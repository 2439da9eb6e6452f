/*
 * A standalone IHintedType that forwards every type query to the wrapped type, getEClass included,
 * and may replace its display name. It also holds an IConnectionContext and a source edit part,
 * and both can be changed after construction. Two instances are equal when they wrap equal types
 * under the same stored label.
 */
package org.zenlevik.spring.webflow.diagram.types;

import java.net.URL;

import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.IHintedType;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.IEditHelper;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;
import org.zenlevik.spring.webflow.diagram.node.IConnectionContext;

/**
 * Pseudo element type that wraps another element type and carries the
 * connection context of a connection to be created.
 */
public class PseudoElementType implements IHintedType {

    /**
     * Null until setSourceEditPart is called.
     */
    private IGraphicalEditPart sourceEditPart;
    private IConnectionContext context;
    private IElementType delegateType;
    private String displayName;

    public PseudoElementType(IElementType type, String displayName, IConnectionContext context) {
        // Rejects a null wrapped type at construction, because every forwarded method dereferences
        // delegateType; context is not checked.
        Assert.isNotNull(type, "type");
        this.displayName = displayName;
        this.delegateType = type;
        this.context = context;
    }

    public String getSemanticHint() {
        // Only hinted wrapped types supply a hint; any other type yields null.
        if (delegateType instanceof IHintedType) {
            return ((IHintedType) delegateType).getSemanticHint();
        }
        return null;
    }

    public boolean canEdit(IEditCommandRequest req) {
        return delegateType.canEdit(req);
    }

    public IElementType[] getAllSuperTypes() {
        return delegateType.getAllSuperTypes();
    }

    public String getDisplayName() {
        if (displayName != null) return displayName;
        return delegateType.getDisplayName();
    }

    /**
     * Forwarded to the wrapped type; WebFlowElementTypes.getElement relies on this for pseudo
     * types.
     */
    public EClass getEClass() {
        return delegateType.getEClass();
    }

    public ICommand getEditCommand(IEditCommandRequest request) {
        return delegateType.getEditCommand(request);
    }

    public IEditHelper getEditHelper() {
        return delegateType.getEditHelper();
    }

    public URL getIconURL() {
        return delegateType.getIconURL();
    }

    public String getId() {
        return delegateType.getId();
    }

    public Object getAdapter(Class adapter) {
        return delegateType.getAdapter(adapter);
    }

    public int hashCode() {
        // Uses the same inputs as equals, the wrapped type plus the label field, so a type wrapped
        // under two labels gives two distinct entries.
        return delegateType.hashCode() + displayName.hashCode();
    }

    public boolean equals(Object obj) {
        if (obj instanceof PseudoElementType) {
            PseudoElementType other = (PseudoElementType)obj;
            return delegateType.equals(other.delegateType) && displayName.equals(other.displayName);
        } else {
            return false;
        }
    }

    public IConnectionContext getConnectionContext() {
        return context;
    }

    public void setConnectionContext(IConnectionContext context) {
        // Replaces the context given at construction. equals and hashCode ignore it, so changing
        // it does not move the object in hash collections.
        this.context = context;
    }

    public IGraphicalEditPart getSourceEditPart() {
        return sourceEditPart;
    }

    public void setSourceEditPart(IGraphicalEditPart sourceEditPart) {
        this.sourceEditPart = sourceEditPart;
    }

    public String toString() {
        return new StringBuilder("PseudoElementType (").append(getEClass()).append("): ").append(getId()).toString();
    }
}
