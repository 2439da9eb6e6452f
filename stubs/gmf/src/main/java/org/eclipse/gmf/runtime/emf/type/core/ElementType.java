package org.eclipse.gmf.runtime.emf.type.core;

import java.net.URL;

import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.IEditHelper;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

/**
 * Stand-in for GMF's ElementType: id, name and icon of a type; edit requests go to its edit
 * helper.
 */
public abstract class ElementType implements IElementType {

	private final String id;

	private final URL iconURL;

	private final String displayName;

	protected ElementType(String id, URL iconURL, String displayName) {
		this.id = id;
		this.iconURL = iconURL;
		this.displayName = displayName;
	}

	public String getId() {
		return id;
	}

	public URL getIconURL() {
		return iconURL;
	}

	public String getDisplayName() {
		return displayName;
	}

	public ICommand getEditCommand(IEditCommandRequest request) {
		IEditHelper editHelper = getEditHelper();
		return editHelper == null ? null : editHelper.getEditCommand(request);
	}

	public boolean canEdit(IEditCommandRequest request) {
		IEditHelper editHelper = getEditHelper();
		return editHelper != null && editHelper.canEdit(request);
	}

	/**
	 * @return this type when it is an instance of the class, else <code>null</code>
	 */
	public Object getAdapter(Class adapter) {
		return adapter.isInstance(this) ? this : null;
	}
}
