package org.eclipse.gmf.runtime.emf.type.core;

import java.net.URL;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.IEditHelper;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

/**
 * Stand-in for GMF's IElementType: a kind of model element, identified by its id, whose edit
 * helper builds the commands for edit requests.
 */
public interface IElementType extends IAdaptable {

	String getId();

	String getDisplayName();

	URL getIconURL();

	/**
	 * @return the EClass of the elements of this type, or <code>null</code> for a type without
	 *         one
	 */
	EClass getEClass();

	IEditHelper getEditHelper();

	/**
	 * @return the command for the request, or <code>null</code> if there is nothing to do
	 */
	ICommand getEditCommand(IEditCommandRequest request);

	boolean canEdit(IEditCommandRequest request);

	IElementType[] getAllSuperTypes();
}
