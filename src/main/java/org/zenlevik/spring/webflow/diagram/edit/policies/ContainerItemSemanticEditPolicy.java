/*
 * Semantic policy for a node that holds compartments, tied to that node's WebFlowNode descriptor.
 * Element creation resolves the type id first in the global registry and then among this node's
 * descendants. Deletion refuses FlowType elements. It chains edge removal, removal of the elements
 * in this node's compartments, shortcut removal and finally the element itself. When the host view
 * is a shortcut, only the view is deleted and the semantic element stays.
 */
package org.zenlevik.spring.webflow.diagram.edit.policies;

import java.util.Iterator;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gmf.runtime.emf.type.core.commands.DestroyElementCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.diagram.edit.commands.NodeCreateCommand;
import org.zenlevik.spring.webflow.diagram.node.WebFlowCompartment;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.node.WebFlowView;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;

public class ContainerItemSemanticEditPolicy extends NodeItemSemanticEditPolicy {

    /**
     * Descriptor of the host node, used to resolve child view and compartment types.
     */
    private WebFlowNode webFlowNode;

    public ContainerItemSemanticEditPolicy(WebFlowNode webFlowNode) {
        super();
        this.webFlowNode = webFlowNode;
    }

    @Override
    protected Command getCreateCommand(CreateElementRequest request) {
        String id = request.getElementType().getId();
        WebFlowView canvasView = WebFlowViewManager.getInstance().getWebFlowView(id);

        if (canvasView == null) {
            // Falls back to views declared below this node's descriptor when the id is unknown to
            // the registry.
            canvasView = webFlowNode.getDescendantView(id);
        }

        if (canvasView instanceof WebFlowNode) {
            WebFlowNode canvasNode = (WebFlowNode) canvasView;
            return getGEFWrapper(new NodeCreateCommand(request, canvasNode));
        }

        return super.getCreateCommand(request);
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected Command getDestroyElementCommand(DestroyElementRequest req) {
        // The Flow model element is never destroyed
        if (req.getElementToDestroy() instanceof FlowType) {
            return null;
        }
        CompoundCommand cc = getDestroyEdgesCommand();
        // Compartment contents are queued before the element itself, so their views and elements
        // go first.
        addDestroyChildNodesCommand(cc);
        addDestroyShortcutsCommand(cc);
        
        // For shortcuts only the shortcut view itself is destroyed
        View view = (View) getHost().getModel();
        EAnnotation annotation = view.getEAnnotation("Shortcut");
        if (annotation != null) {
            // Retargets the request to the view, so DestroyElementCommand removes only the
            // shortcut view and leaves the semantic element in place.
            req.setElementToDestroy(view);
        }        
        
        cc.add(getGEFWrapper(new DestroyElementCommand(req)));
        return cc.unwrap();
    }

    protected void addDestroyChildNodesCommand(CompoundCommand cmd) {
        View view = (View) getHost().getModel();
        // Child nodes of shortcuts are not explored
        EAnnotation annotation = view.getEAnnotation("Shortcut"); //$NON-NLS-1$
        if (annotation != null) {
            return;
        }
        // Every child view is cast to Node; only those whose type maps to a compartment of this
        // descriptor are searched.
        for (Iterator it = view.getChildren().iterator(); it.hasNext();) {
            Node node = (Node) it.next();
            WebFlowView webFlowView = webFlowNode.getChildView(node.getType());
            if (webFlowView instanceof WebFlowCompartment) {
                WebFlowCompartment compartment = (WebFlowCompartment) webFlowView;
                for (Iterator cit = node.getChildren().iterator(); cit.hasNext();) {
                    Node cnode = (Node) cit.next();
                    webFlowView = compartment.getChildView(cnode.getType());

                    if (webFlowView != null) {
                        // A compartment child is destroyed only when its descriptor is known and
                        // has an EClass; other children are skipped.
                        if (webFlowView.getEClass(true) != null) {
                            cmd.add(getDestroyElementCommand(cnode));
                        }
                    }
                }
            }
        }
    }
}
