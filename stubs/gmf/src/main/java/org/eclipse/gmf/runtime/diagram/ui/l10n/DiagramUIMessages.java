package org.eclipse.gmf.runtime.diagram.ui.l10n;

/**
 * Stand-in for GMF's DiagramUIMessages: the command labels of the diagram user interface.
 */
public final class DiagramUIMessages {

	public static String Commands_SetConnectionEndsCommand_Source = "Set Connection Ends"; //$NON-NLS-1$

	private DiagramUIMessages() {
	}
}
