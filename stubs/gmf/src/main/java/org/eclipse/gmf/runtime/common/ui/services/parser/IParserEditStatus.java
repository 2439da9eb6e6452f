package org.eclipse.gmf.runtime.common.ui.services.parser;

import org.eclipse.core.runtime.IStatus;

/**
 * Stand-in for GMF's IParserEditStatus: the verdict on an edit string; its
 * code is EDITABLE or UNEDITABLE.
 */
public interface IParserEditStatus extends IStatus {

	int EDITABLE = 0;

	int UNEDITABLE = 1;
}
