package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import org.eclipse.gef.editpolicies.NonResizableEditPolicy;

/**
 * Stand-in for GMF's NonResizableEditPolicyEx: selection and dragging of a part that keeps its
 * size.
 */
public class NonResizableEditPolicyEx extends NonResizableEditPolicy {
}
