package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's IGraphicalEditPart: an edit part whose model is a notation view.
 */
public interface IGraphicalEditPart extends GraphicalEditPart, IAdaptable {

	View getNotationView();

	/**
	 * @return the semantic element of the view, or <code>null</code>
	 */
	EObject resolveSemanticElement();

	TransactionalEditingDomain getEditingDomain();

	PreferencesHint getDiagramPreferencesHint();

	/**
	 * @return the child whose view has the given type, or <code>null</code>
	 */
	IGraphicalEditPart getChildBySemanticHint(String semanticHint);

	/**
	 * @return the child that stands for this part, for example its label, or <code>null</code>
	 */
	EditPart getPrimaryChildEditPart();
}
