/*
 * Builds delete commands for elements shown inside a compartment. Deleting a FlowType yields no
 * command. For any other element, edges, dependent edges, shortcuts and finally the element itself
 * are chained in one compound command. Dependent edges are found on the top-level node that
 * encloses the host view: a connection declared for that node applies when its source feature is
 * the feature holding the element, and its connection support must agree to drop the edge.
 */
package org.zenlevik.spring.webflow.diagram.edit.policies;

import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gmf.runtime.emf.type.core.commands.DestroyElementCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.diagram.node.Connection;
import org.zenlevik.spring.webflow.diagram.node.IConnectionSupport;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;

public class CompartmentChildItemSemanticEditPolicy extends SpringwebflowBaseItemSemanticEditPolicy {

    @SuppressWarnings("rawtypes")
    @Override
    protected Command getDestroyElementCommand(DestroyElementRequest req) {
        // The Flow model element is never destroyed
        if (req.getElementToDestroy() instanceof FlowType) {
            // A null command makes the delete request unexecutable.
            return null;
        }
        // The element's own destruction is added last, after every command that removes edges and
        // shortcuts pointing at it.
        CompoundCommand cc = getDestroyEdgesCommand();
        addDestroyDependantEdgesCommand(cc, req);
        addDestroyShortcutsCommand(cc);
        cc.add(getGEFWrapper(new DestroyElementCommand(req)));
        // unwrap gives back the single command itself when only one was added.
        return cc.unwrap();
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected void addDestroyDependantEdgesCommand(CompoundCommand cc, DestroyElementRequest req) {
        View view = (View) getHost().getModel();
        EObject container = view;
        EObject lastContainer = null;
        Node node;
        // Find the top-level node below the diagram that contains this view
        while (container != null) {
            if (container instanceof Diagram) {
                break;
            }
            // On exit lastContainer is the ancestor just below the Diagram; for a view in a
            // compartment of a diagram node, that is the diagram node.
            lastContainer = container;
            container = container.eContainer();
        }
        // Only a Node ancestor has connections to examine; otherwise no edge commands are added.
        if ((lastContainer != null) && (lastContainer instanceof Node)) {
            node = (Node) lastContainer;

            String nodeType = node.getType();
            WebFlowNode webFlowNode = WebFlowViewManager.getInstance().getWebFlowNode(nodeType);
            IConnectionSupport connectionSupport;
            Connection connection;
            Iterator it;
            Edge edge;
            // This name is matched against each connection's source feature to find the
            // connections that depend on the deleted element.
            String elemToDeleteFeatureName = req.getElementToDestroy().eContainingFeature().getName();
            List<Connection> connections = webFlowNode.getConnections();
            Iterator<Connection> iterator = connections.iterator();
            while (iterator.hasNext()) {
                connection = iterator.next();
                connectionSupport = connection.getEdge().getConnectionSupportInstance();
                String sourceFeature = connection.getSourceFeature();
                if (sourceFeature != null && sourceFeature.equals(elemToDeleteFeatureName)) {
                    it = node.getSourceEdges().iterator();
                    while (it.hasNext()) {
                        edge = (Edge) it.next();
                        // An edge qualifies only when its type equals the connection's edge id and
                        // the connection support agrees through nodeDeleted; edges whose
                        // connection has no support are left alone.
                        if (edge.getType().equals(connection.getEdgeId())) {
                            // Casts the host model to Node, so the host must be a node view.
                            if ((connectionSupport != null) && (connectionSupport.nodeDeleted((Node) view, node, edge,
                                    connection))) {
                                cc.add(getDestroyElementCommand(edge));
                            }
                        }
                    }
                }
            }
        }
    }

}
