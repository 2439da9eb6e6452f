/*
 * When executed once, refreshes every canonical edit policy registered for the semantic element of
 * the given view's diagram, then reports OK.
 */
package org.zenlevik.spring.webflow.diagram.edit.commands;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.OneTimeCommand;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.CanonicalEditPolicy;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Executes a refresh on a particular diagram when the command is executed.
 */
public class RefreshCommand extends OneTimeCommand
{

    /**
     * Only this view's diagram is used, so any view inside the target diagram will do.
     */
    private View view;

    public RefreshCommand(final String label, final View view)
    {
        super(label);
        this.view = view;
    }

    protected CommandResult doExecuteWithResult(final IProgressMonitor progressMonitor, final IAdaptable info) throws ExecutionException
    {

        Diagram diagram = view.getDiagram();

        // Policies are looked up by the diagram's semantic element rather than by the view;
        // refreshing each one resynchronizes the diagram's views with the model.
        List editPolicies = CanonicalEditPolicy.getRegisteredEditPolicies(diagram.getElement());

        for (Iterator it = editPolicies.iterator(); it.hasNext();)
        {
            CanonicalEditPolicy nextEditPolicy = (CanonicalEditPolicy) it.next();
            nextEditPolicy.refresh();
        }

        return CommandResult.newOKCommandResult();
    }
}
