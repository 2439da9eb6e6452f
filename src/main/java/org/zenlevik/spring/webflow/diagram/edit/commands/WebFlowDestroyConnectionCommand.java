/*
 * Deletes a diagram connection by delegating to the connection support registered for the
 * connection's WebFlowEdge, in place of the default element destroy. The edge is found from the
 * type string of the host edit part's notation view. Each call builds a fresh delete context
 * holding the edge, the edit part and the semantic element, and both canExecute and execution use
 * it.
 */
package org.zenlevik.spring.webflow.diagram.edit.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.type.core.commands.DestroyElementCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowConnectionEditPart;
import org.zenlevik.spring.webflow.diagram.node.DeleteConnectionContext;
import org.zenlevik.spring.webflow.diagram.node.IConnectionSupport;
import org.zenlevik.spring.webflow.diagram.node.IDeleteConnectionContext;
import org.zenlevik.spring.webflow.diagram.node.WebFlowEdge;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;

public class WebFlowDestroyConnectionCommand extends DestroyElementCommand
{

    /**
     * Must be a WebFlowConnectionEditPart whose model is a View, because createConnectionContext
     * and getView cast to those types.
     */
    private EditPart host;

    public WebFlowDestroyConnectionCommand(final DestroyElementRequest request, final EditPart host)
    {
        super(request);
        this.host = host;
    }

    protected CommandResult doExecuteWithResult(final IProgressMonitor monitor, final IAdaptable info) throws ExecutionException
    {
        // Deletion is left entirely to the connection support; the superclass destroy logic is not
        // called.
        getConnectionSupport().deleteConnection(createConnectionContext());
        return CommandResult.newOKCommandResult();
    }

    @Override
    public boolean canExecute()
    {
        // Whether the connection can be deleted is decided by the edge's connection support, not
        // by the superclass.
        return getConnectionSupport().canDelete(createConnectionContext());
    }

    protected IDeleteConnectionContext createConnectionContext()
    {
        DeleteConnectionContext context = new DeleteConnectionContext(getWebFlowEdge(getView()));
        context.setEditPartToDelete((WebFlowConnectionEditPart) getHost());
        context.setModel(getView().getElement());
        return context;
    }

    protected IConnectionSupport getConnectionSupport()
    {
        return WebFlowViewManager.getConnectionSupport(getWebFlowEdge(getView()));
    }

    protected WebFlowEdge getWebFlowEdge(final View view)
    {
        // The view's type string is the key used to look up the edge description.
        return WebFlowViewManager.getInstance().getWebFlowEdge(view.getType());
    }

    protected EditPart getHost()
    {
        return host;
    }

    protected View getView()
    {
        return (View) host.getModel();
    }
}
