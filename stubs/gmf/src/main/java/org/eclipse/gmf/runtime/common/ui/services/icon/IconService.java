package org.eclipse.gmf.runtime.common.ui.services.icon;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gmf.runtime.common.core.service.Service;
import org.eclipse.swt.graphics.Image;

/**
 * Stand-in for GMF's IconService: the icon of the highest-priority provider
 * registered as <code>&lt;IconProvider class="..."&gt;&lt;Priority name="..."/&gt;</code>
 * on <code>org.eclipse.gmf.runtime.common.ui.services.iconProviders</code>
 * that provides for the hint.
 */
public class IconService extends Service {

	private static final IconService INSTANCE = new IconService();

	private IconService() {
		super("org.eclipse.gmf.runtime.common.ui.services.iconProviders"); //$NON-NLS-1$
	}

	public static IconService getInstance() {
		return INSTANCE;
	}

	/**
	 * @return the icon, or <code>null</code> when no provider has one
	 */
	public Image getIcon(IAdaptable hint) {
		return (Image) executeFirst(new GetIconOperation(hint, 0));
	}
}
