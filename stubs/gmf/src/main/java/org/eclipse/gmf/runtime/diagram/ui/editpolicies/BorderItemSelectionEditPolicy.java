package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

/**
 * Stand-in for GMF's BorderItemSelectionEditPolicy: selection of a border item.
 */
public class BorderItemSelectionEditPolicy extends NonResizableEditPolicyEx {
}
