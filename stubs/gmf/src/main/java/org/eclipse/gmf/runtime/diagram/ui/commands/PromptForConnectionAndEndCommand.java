package org.eclipse.gmf.runtime.diagram.ui.commands;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gmf.runtime.common.core.command.AbstractCommand;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateConnectionViewAndElementRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateUnspecifiedTypeConnectionRequest;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.ui.services.modelingassistant.ModelingAssistantService;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Stand-in for GMF's PromptForConnectionAndEndCommand: for a connection
 * dropped on empty space, a popup menu asks which connection type to create
 * and which type of element (offered by the modeling assistant for the
 * connection's source) to create at its end. The result is the list
 * [connection type, end type]; the command is cancelled if the menu was
 * closed without a choice.
 */
public class PromptForConnectionAndEndCommand extends AbstractCommand {

	private final CreateConnectionRequest request;

	private final IGraphicalEditPart containerEP;

	private List<Object> choice;

	public PromptForConnectionAndEndCommand(CreateConnectionRequest request, IGraphicalEditPart containerEP) {
		super("Create connection and end"); //$NON-NLS-1$
		this.request = request;
		this.containerEP = containerEP;
	}

	protected ILabelProvider getConnectionLabelProvider() {
		return new LabelProvider();
	}

	protected ILabelProvider getEndLabelProvider() {
		return new LabelProvider();
	}

	/**
	 * Labels the end types when there is only one connection type, in one
	 * menu.
	 */
	protected ILabelProvider getConnectionAndEndLabelProvider(Object connectionItem) {
		return new LabelProvider();
	}

	/**
	 * This stub builds and runs its own SWT menu loop, while GMF's class extends PopupMenuCommand
	 * and shows its menu through that class.
	 */
	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) {
		List connectionTypes = getConnectionTypes();
		Menu menu = new Menu(containerEP.getViewer().getControl());
		choice = null;
		for (Object connectionType : connectionTypes) {
			Menu endMenu = menu;
			ILabelProvider endLabels = getConnectionAndEndLabelProvider(connectionType);
			if (connectionTypes.size() > 1) {
				MenuItem item = new MenuItem(menu, SWT.CASCADE);
				label(item, getConnectionLabelProvider(), connectionType);
				endMenu = new Menu(item);
				item.setMenu(endMenu);
				endLabels = getEndLabelProvider();
			}
			List endTypes = ModelingAssistantService.getInstance().getTypesForTarget(
					(IAdaptable) request.getSourceEditPart(), (IElementType) connectionType);
			for (Object endType : endTypes) {
				MenuItem item = new MenuItem(endMenu, SWT.PUSH);
				label(item, endLabels, endType);
				final List<Object> both = Arrays.asList(connectionType, endType);
				item.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						choice = both;
					}
				});
			}
		}
		menu.setVisible(true);
		Display display = menu.getDisplay();
		while (!menu.isDisposed() && menu.isVisible()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// the choice may arrive just after the menu closes
		while (display.readAndDispatch()) {
		}
		menu.dispose();
		return choice == null ? CommandResult.newCancelledCommandResult() : CommandResult.newOKCommandResult(choice);
	}

	private static void label(MenuItem item, ILabelProvider labels, Object element) {
		item.setText(labels.getText(element));
		if (labels.getImage(element) != null) {
			item.setImage(labels.getImage(element));
		}
	}

	private List getConnectionTypes() {
		if (request instanceof CreateUnspecifiedTypeConnectionRequest) {
			return ((CreateUnspecifiedTypeConnectionRequest) request).getElementTypes();
		}
		return Collections.singletonList(((CreateConnectionViewAndElementRequest) request)
				.getConnectionViewAndElementDescriptor().getCreateElementRequestAdapter()
				.getAdapter(IElementType.class));
	}

	protected CommandResult doUndoWithResult(IProgressMonitor monitor, IAdaptable info) {
		return CommandResult.newOKCommandResult(choice);
	}

	protected CommandResult doRedoWithResult(IProgressMonitor monitor, IAdaptable info) {
		return CommandResult.newOKCommandResult(choice);
	}
}
