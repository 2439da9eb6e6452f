package org.eclipse.gmf.runtime.diagram.core.util;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's ViewUtil.
 */
public class ViewUtil {

	/**
	 * The index that puts a new view after its siblings.
	 */
	public static final int APPEND = -1;

	private ViewUtil() {
	}

	/**
	 * @return the id of the view in its resource (its fragment), or
	 *         <code>null</code> for a view in no resource
	 */
	public static String getIdStr(View view) {
		Resource resource = view.eResource();
		return resource == null ? null : resource.getURIFragment(view);
	}
}
