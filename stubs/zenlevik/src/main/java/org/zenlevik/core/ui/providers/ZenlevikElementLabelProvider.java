package org.zenlevik.core.ui.providers;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Stand-in for the maker's label provider of model elements; every element gets the workbench's
 * element image.
 */
public class ZenlevikElementLabelProvider extends LabelProvider {
	public static final ZenlevikElementLabelProvider DEFAULT_INSTANCE = new ZenlevikElementLabelProvider();

	@Override
	public Image getImage(Object element) {
		return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_ELEMENT);
	}
}
