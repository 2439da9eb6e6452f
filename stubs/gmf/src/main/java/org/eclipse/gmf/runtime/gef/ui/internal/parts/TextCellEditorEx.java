package org.eclipse.gmf.runtime.gef.ui.internal.parts;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for GMF's TextCellEditorEx: the text cell editor of in-place label editing.
 */
public class TextCellEditorEx extends TextCellEditor {

	public TextCellEditorEx() {
	}

	public TextCellEditorEx(Composite parent, int style) {
		super(parent, style);
	}
}
