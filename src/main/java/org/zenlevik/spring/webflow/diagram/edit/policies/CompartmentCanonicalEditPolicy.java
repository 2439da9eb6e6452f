/*
 * Keeps the child views of a compartment in line with its semantic children.
 * getSemanticChildrenList asks WebFlowDiagramUpdater which model elements belong in the host
 * compartment. isOrphaned decides which existing views are removed, using the compartment's child
 * view descriptors. getFeaturesToSynchronize names the containment features whose changes trigger
 * that refresh. The host must be an IWebFlowCompartmentEditPart for the compartment lookups to
 * yield anything.
 */
package org.zenlevik.spring.webflow.diagram.edit.policies;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.CanonicalEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.diagram.edit.parts.IWebFlowCompartmentEditPart;
import org.zenlevik.spring.webflow.diagram.node.WebFlowCompartment;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramUpdater;
import org.zenlevik.spring.webflow.diagram.part.WebFlowNodeDescriptor;

public class CompartmentCanonicalEditPolicy extends CanonicalEditPolicy {

    /**
     * Filled lazily on the first getFeaturesToSynchronize call and stays null until then.
     */
    Set myFeaturesToSynchronize;

    protected List getSemanticChildrenList() {
        List<EObject> result = new LinkedList<EObject>();
        View viewObject = (View) getHost().getModel();
        // Each descriptor contributes its model element, and the updater's order is kept in the
        // list.
        for (WebFlowNodeDescriptor descriptor : WebFlowDiagramUpdater.getCompartmentSemanticChildren(
                getCompartment(), viewObject)) {
            result.add(descriptor.getModelElement());
        }
        return result;
    }

    protected boolean isOrphaned(Collection semanticChildren, final View view) {
        // The view type selects the child descriptor; a view whose type the compartment does not
        // know is orphaned and gets removed.
        WebFlowNode node = (WebFlowNode) getCompartment().getChildView(view.getType());
        if (node == null) {
            return true;
        }

        if (node.isLabel()) {
            // Label views are kept whatever the semantic children are.
            return false;
        }
        if (node.isExternal()) {
            // External nodes are checked by type rather than by membership: the view stays while
            // its element's class is the node's EClass or a subclass of it.
            return !node.getEClass(false).isSuperTypeOf(view.getElement().eClass());
        }
        return !semanticChildren.contains(view.getElement());
    }

    private WebFlowCompartment getCompartment() {
        if (getHost() instanceof IWebFlowCompartmentEditPart) {
            return ((IWebFlowCompartmentEditPart) getHost()).getWebFlowCompartment();
        }
        return null;
    }

    protected String getDefaultFactoryHint() {
        return null;
    }

    protected Set getFeaturesToSynchronize() {
        if (myFeaturesToSynchronize == null) {
            populateFeaturesToSynchronize();
        }
        return myFeaturesToSynchronize;
    }

    protected CreateViewRequest.ViewDescriptor getViewDescriptor(IAdaptable elementAdapter, Class viewKind,
            String hint, int index) {
        // The true argument makes the created views persisted in the notation model.
        return new CreateViewRequest.ViewDescriptor(elementAdapter, viewKind, hint, index, true,
                host().getDiagramPreferencesHint());
    }

    protected void populateFeaturesToSynchronize() {
        // Each node's containment feature is resolved by name on the compartment's EClass; empty
        // names and names with no matching feature are skipped, and the set merges features shared
        // by several nodes.
        myFeaturesToSynchronize = new HashSet();
        if (getHost() instanceof IWebFlowCompartmentEditPart) {
            WebFlowCompartment canvasCompartment = ((IWebFlowCompartmentEditPart) getHost()).getWebFlowCompartment();
            if (canvasCompartment != null) {
                EClass eClass = canvasCompartment.getEClass(true);
                List<WebFlowNode> nodes = canvasCompartment.getNodes();
                for (WebFlowNode node : nodes) {
                    String featureName = node.getContainmentFeature();
                    if (featureName != null && featureName.length() > 0) {
                        EStructuralFeature feature = eClass.getEStructuralFeature(featureName);
                        if (feature != null) {
                            myFeaturesToSynchronize.add(feature);
                        }
                    }
                }
            }
        }
    }
}
