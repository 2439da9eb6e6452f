package org.eclipse.gmf.runtime.emf.type.core;

import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.edithelper.AbstractEditHelper;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

/**
 * Stand-in for GMF's NullElementType: the metamodel type without EClass under notation-only
 * types. Its edit helper contributes no command of its own, only the advice's.
 */
public final class NullElementType extends MetamodelType {

	private static final NullElementType INSTANCE = new NullElementType();

	private NullElementType() {
		super("org.eclipse.gmf.runtime.emf.type.core.null", null, "null", null, new AbstractEditHelper() { //$NON-NLS-1$ //$NON-NLS-2$
			protected ICommand getInsteadCommand(IEditCommandRequest request) {
				return null;
			}
		});
	}

	public static NullElementType getInstance() {
		return INSTANCE;
	}
}
