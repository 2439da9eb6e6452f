/*
 * Lets an existing element type be shown under its own label. Nearly every query (id, icon,
 * semantic hint, edit helper, commands, adapters) is forwarded to the wrapped type, while the
 * display name can be overridden. It also holds a connection info object and a source edit part,
 * which callers set and read through accessors; the class itself never uses them. Equality and
 * hashing rest on the wrapped type plus the stored label, so one type can appear several times
 * under different names.
 */
package org.zenlevik.spring.webflow.diagram.types;

import java.net.URL;

import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.util.INotationType;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.IHintedType;
import org.eclipse.gmf.runtime.emf.type.core.NullElementType;
import org.eclipse.gmf.runtime.emf.type.core.SpecializationType;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.AbstractEditHelperAdvice;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.IEditHelper;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

/**
 * Generic element type displayed embodying both notation and semantic information
 * of an element.
 */
public class NotationElementType extends SpecializationType implements INotationType {

    /**
     * Null until setSourceEditPart is called; the constructor does not set it.
     */
    private IGraphicalEditPart sourceEditPart;
    private IElementType delegateType;
    private Object connectionInfo;
    private String displayName;

    public NotationElementType(IElementType type, String displayName, Object connectionInfo) {
        // Reads type.getId() before any field is assigned, so type must not be null. The
        // superclass gets NullElementType as its only specialized type and a bare advice, while
        // the actual behaviour comes from delegateType.
        super(type.getId(), null, displayName, new IElementType[] { NullElementType
                .getInstance() }, null, null, new AbstractEditHelperAdvice());
        this.connectionInfo = connectionInfo;
        this.displayName = displayName;
        this.delegateType = type;
    }

    /**
     * Returns semantic hint for this element type. May return <code>null</code> if
     * this element type does not define a semantic hint.
     */
    public String getSemanticHint() {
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
        // A null label falls back to the wrapped type's name.
        if (displayName != null) return displayName;
        return delegateType.getDisplayName();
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
        // Uses the displayName field rather than getDisplayName, as equals does, so two wrappers
        // of one type with different labels hash and compare as distinct.
        return delegateType.hashCode() + displayName.hashCode();
    }

    public boolean equals(Object obj) {
        if (obj instanceof NotationElementType) {
            NotationElementType other = (NotationElementType)obj;
            return delegateType.equals(other.delegateType) && displayName.equals(other.displayName);
        } else {
            return false;
        }
    }

    public Object getConnectionInfo() {
        return connectionInfo;
    }

    public void setConnectionInfo(Object connectionInfo) {
        this.connectionInfo = connectionInfo;
    }

    public IGraphicalEditPart getSourceEditPart() {
        return sourceEditPart;
    }

    public void setSourceEditPart(IGraphicalEditPart sourceEditPart) {
        this.sourceEditPart = sourceEditPart;
    }

    public String toString() {
        // getEClass is the inherited implementation and is not forwarded, while getId comes from
        // the wrapped type.
        return new StringBuilder("NotationElementType (").append(getEClass()).append("): ").append(getId()).toString();
    }
}
