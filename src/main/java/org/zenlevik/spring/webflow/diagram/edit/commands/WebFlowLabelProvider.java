package org.zenlevik.spring.webflow.diagram.edit.commands;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gmf.runtime.common.ui.services.icon.IconService;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Texts and icons of the element types offered in the connection and end popup menus.
 */
public class WebFlowLabelProvider extends LabelProvider {

	/**
	 * An element type shows its display name.
	 */
	public String getText(Object element) {
		if (element instanceof IElementType) {
			return ((IElementType) element).getDisplayName();
		}
		return super.getText(element);
	}

	/**
	 * The icon the icon service gives for the element type.
	 */
	public Image getImage(Object element) {
		if (element instanceof IAdaptable) {
			return IconService.getInstance().getIcon((IAdaptable) element);
		}
		return null;
	}
}
