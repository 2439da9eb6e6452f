package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

/**
 * Stand-in for GMF's EditPolicyRoles: the keys GMF edit policies are installed under.
 */
public interface EditPolicyRoles {

	String SEMANTIC_ROLE = "SemanticPolicy"; //$NON-NLS-1$

	String CANONICAL_ROLE = "Canonical"; //$NON-NLS-1$

	String CREATION_ROLE = "CreationPolicy"; //$NON-NLS-1$

	String OPEN_ROLE = "OpenPolicy"; //$NON-NLS-1$

	String DECORATION_ROLE = "DecorationPolicy"; //$NON-NLS-1$
}
