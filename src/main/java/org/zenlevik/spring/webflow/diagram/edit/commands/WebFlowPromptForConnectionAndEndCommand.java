/*
 * Supplies the label providers for GMF's popup menus that ask the user for a connection type and
 * its end when a connection is drawn. The connection and end providers are created on first use
 * and then reused. The combined provider is built anew for each connection item.
 */
package org.zenlevik.spring.webflow.diagram.edit.commands;

import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gmf.runtime.diagram.ui.commands.PromptForConnectionAndEndCommand;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.jface.viewers.ILabelProvider;

/**
 * menu popups when creating connections from elements to other diagrams + nodes
 */
public class WebFlowPromptForConnectionAndEndCommand extends PromptForConnectionAndEndCommand
{

    /**
     * Holds a ConnectionLabelProvider, created on the first call to getConnectionLabelProvider.
     */
    private WebFlowLabelProvider connectionLabelProvider;

    private WebFlowLabelProvider endLabelProvider;

    public WebFlowPromptForConnectionAndEndCommand(final CreateConnectionRequest viewRequest, final IGraphicalEditPart containerEP)
    {
        super(viewRequest, containerEP);
    }

    @Override
    protected ILabelProvider getConnectionLabelProvider()
    {

        if (connectionLabelProvider == null)
        {
            connectionLabelProvider = new ConnectionLabelProvider();
        }

        return connectionLabelProvider;
    }

    @Override
    protected ILabelProvider getEndLabelProvider()
    {

        if (endLabelProvider == null)
        {
            endLabelProvider = new WebFlowLabelProvider();
        }

        return endLabelProvider;
    }

    @Override
    protected ILabelProvider getConnectionAndEndLabelProvider(final Object connectionItem)
    {
        // A new instance is made on each call because each one wraps a different connection item.
        return new ConnectionAndEndLabelProvider(connectionItem);
    }

    private class ConnectionLabelProvider extends WebFlowLabelProvider
    {

        @Override
        public String getText(final Object object)
        {

            if (object instanceof IElementType)
            {
                // Example: an element type whose display name is "Transition" is shown as "Create
                // Transition"; any other object falls back to toString.
                return "Create " + ((IElementType) object).getDisplayName();
            }

            return object.toString();
        }
    }

    private class ConnectionAndEndLabelProvider extends WebFlowLabelProvider
    {

        private Object connectionItem;

        protected ConnectionAndEndLabelProvider(final Object connectionItem)
        {
            this.connectionItem = connectionItem;
        }

        @Override
        public String getText(final Object element)
        {
            // Puts the end's text before the connection item's text, so an end labelled "State"
            // with the item "Transition" gives "Create State Transition".
            return "Create " + super.getText(element) + " " + super.getText(connectionItem);
        }

        protected Object getConnectionItem()
        {
            return connectionItem;
        }
    }
}
