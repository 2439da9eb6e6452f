package org.eclipse.gmf.runtime.diagram.ui.commands;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

/**
 * Stand-in for GMF's CreateOrSelectElementCommand: only its label provider is
 * used.
 */
public abstract class CreateOrSelectElementCommand {

	private CreateOrSelectElementCommand() {
	}

	/**
	 * Labels the choices of a create-or-select prompt: an element type by its
	 * display name, an element by its id.
	 */
	public static class LabelProvider extends org.eclipse.jface.viewers.LabelProvider {

		public String getText(Object element) {
			if (element instanceof IElementType) {
				return ((IElementType) element).getDisplayName();
			}
			if (element instanceof EObject) {
				EAttribute id = ((EObject) element).eClass().getEIDAttribute();
				if (id != null) {
					return String.valueOf(((EObject) element).eGet(id));
				}
			}
			return super.getText(element);
		}
	}
}
