/*
 * Creates the model element for a diagram node when a GMF create request runs. If the WebFlowNode
 * names a containment feature that resolves to a reference on the edited element's class, the new
 * element is created inside that reference. Otherwise, for external nodes, a model instance is
 * built from the node's package and model names, wrapped in an ExternalModelResource and added to
 * the edited element's resource set. The node's initializers then run on the result, which may be
 * null. A pseudo element type's connection context receives the result as its target.
 */
package org.zenlevik.spring.webflow.diagram.edit.commands;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.commands.CreateElementCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.core.model.Container;
import org.zenlevik.core.model.Core;
import org.zenlevik.spring.webflow.WebflowPackage;
import org.zenlevik.spring.webflow.diagram.node.IConnectionContext;
import org.zenlevik.spring.webflow.diagram.node.InitializerContext;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.part.ExternalModelResource;
import org.zenlevik.spring.webflow.diagram.providers.InitializerManager;
import org.zenlevik.spring.webflow.diagram.types.PseudoElementType;
import org.zenlevik.spring.webflow.diagram.util.ModelUtils;

/**
 * Command that creates a new node model element in the flow diagram. Adds the new node to the containment reference feature, or for
 * external nodes to an external model resource, and runs the node's initializers on it.
 */
public class NodeCreateCommand extends CreateElementCommand
{
    /**
     * Node description that supplies the containment feature name, the external flag, the package
     * and model names, and the initializers.
     */
    private WebFlowNode webFlowNode;

    public NodeCreateCommand(final CreateElementRequest req, final WebFlowNode webFlowNode)
    {
        super(req);
        this.webFlowNode = webFlowNode;
    }

    protected WebFlowNode getWebFlowNode()
    {
        return webFlowNode;
    }

    @Override
    protected EObject doDefaultElementCreation()
    {

        // Resolves the reference from the node's feature name and records it on the superclass
        // before anything is created.
        final EReference containmentFeature = getContainmentFeature();

        final EClass eClass = getElementType().getEClass();

        EObject container = null;

        EObject model = null;

        if (containmentFeature != null)
        {

            container = getElementToEdit();

            if (container != null)
            {
                // Instantiates the request element type's EClass and adds it to containmentFeature
                // of the edited element.
                model = EMFCoreUtil.create(container, containmentFeature, eClass);
            }
        }

        else if (getWebFlowNode().isExternal())
        {

            // External nodes have no containment reference, so the instance is built from the
            // node's package and model names.
            model = ModelUtils.getModelInstance(getWebFlowNode().getPackage(), getWebFlowNode().getModel());

            if (model != null)
            {

                // Requires the instance to be a Core, or this cast throws.
                ExternalModelResource resource = new ExternalModelResource((Core) model, getElementToEdit());

                if (getContainer() != null)
                {
                    resource.setContainer(getContainer());
                }

                // Requires the edited element to be non-null and to belong to a resource set; the
                // wrapper becomes one more resource in that set.
                getElementToEdit().eResource().getResourceSet().getResources().add(resource);
            }
        }

        // Runs even when neither branch created anything, so the initializers can receive a null
        // model.
        InitializerManager.executeInitializers(getWebFlowNode().getInitializers(), new InitializerContext(model));

        IConnectionContext context = getContext();

        if (context != null)
        {
            // Hands the new element to the pseudo type's connection context as its target.
            context.setTarget(model);
        }

        return model;
    }

    /**
     * Returns the request container only when it is a zenlevik Container, otherwise null.
     */
    protected org.zenlevik.core.model.Container getContainer()
    {
        CreateElementRequest request = (CreateElementRequest) getRequest();
        if (request.getContainer() instanceof org.zenlevik.core.model.Container)
        {
            return (org.zenlevik.core.model.Container) request.getContainer();
        }
        return null;
    }

    /**
     * The element type's EClass decides what doDefaultElementCreation instantiates.
     */
    protected IElementType getElementType()
    {
        return ((CreateElementRequest) getRequest()).getElementType();
    }

    protected IConnectionContext getContext()
    {
        // Only a PseudoElementType carries a context; for any other type this returns null, and
        // the target step is skipped.
        IElementType elementType = getElementType();
        IConnectionContext context = null;
        if (elementType instanceof PseudoElementType)
        {
            context = ((PseudoElementType) elementType).getConnectionContext();
        }
        return context;
    }

    @Override
    protected EObject getElementToEdit()
    {
        CreateElementRequest request = (CreateElementRequest) getRequest();
        // An EObject edit helper context takes precedence; otherwise the request container is
        // used, unwrapped from a notation View to its semantic element.
        Object context = request.getEditHelperContext();
        EObject container;
        if (context instanceof EObject)
        {
            container = (EObject) context;
        }
        else
        {
            container = ((CreateElementRequest) getRequest()).getContainer();
            if (container instanceof View)
            {
                container = ((View) container).getElement();
            }
        }
        return container;
    }

    @Override
    protected EReference getContainmentFeature()
    {

        EReference reference = null;

        // Example: a name "states" is looked up on the edited element's class; if that class has a
        // reference called "states", it is recorded through setContainmentFeature.
        String featureName = getWebFlowNode().getContainmentFeature();

        if (featureName != null && featureName.length() > 0)
        {
            final EClass eClass = getEClassToEdit();

            if (eClass != null)
            {

                EStructuralFeature feature = eClass.getEStructuralFeature(featureName);

                if (feature != null && feature instanceof EReference)
                {

                    reference = (EReference) feature;
                    setContainmentFeature(reference);
                }
            }
        }

        // Returns the superclass value, so a name that does not resolve leaves whatever feature
        // the superclass already holds.
        return super.getContainmentFeature();
    }

    protected EClass getEClassToEdit()
    {
        EClass eClass;
        CreateElementRequest request = (CreateElementRequest) getRequest();
        Object context = request.getEditHelperContext();
        if (context instanceof EObject)
        {
            eClass = ((EObject) context).eClass();
        }
        else
        {
            // Without an EObject context, feature names resolve against the flow type EClass from
            // WebflowPackage.
            eClass = WebflowPackage.eINSTANCE.getFlowType();
        }
        return eClass;
    }

    @Override
    public boolean canExecute()
    {

        WebFlowNode webFlowNode = getWebFlowNode();

        // External nodes skip the superclass check because their creation path does not use a
        // containment feature.
        if (webFlowNode.isExternal())
        {
            return true;
        }
        return super.canExecute();
    }
}
