/*
 * A multi-line text cell editor that splits its text into regions described by a TextRegionParser
 * format, so the caret stays inside region values. On focus it selects the value of region 0.
 * After each key release it loads the current text into the parser, finds the caret's region and
 * its offset within that region, then clears doit or moves the selection for keys that would leave
 * a value. A parser must be set by setParser or setFormat beforehand, because both paths use it
 * without a null check.
 */
package org.zenlevik.spring.webflow.diagram.parsers;

import org.eclipse.gmf.runtime.gef.ui.internal.parts.TextCellEditorEx;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;

public class TextRegionCellEditor extends TextCellEditorEx {

	private static final int defaultStyle = SWT.MULTI;
	private TextRegionParser parser;

	public TextRegionCellEditor() {
		setStyle(defaultStyle);
	}

	public TextRegionCellEditor(Composite parent) {
		this(parent, defaultStyle);
	}

	public TextRegionCellEditor(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected void doSetFocus() {
		if (text != null) {
			getParser().setSource(text.getText());
			text.setSelection(getParser().getAbsoluteRegionValueStartOffset(0), 
								getParser().getAbsoluteRegionValueEndOffset(0));
			text.setFocus();
		}
	}

	public TextRegionParser getParser() {
		return parser;
	}

	public void setParser(TextRegionParser parser) {
		this.parser = parser;
	}

	/**
	 * Set only the format. This is a convenience method to avoid having to create
	 * a TextRegionParser. Creating it off this format is enough.
	 * @param format
	 */
	public void setFormat(String format) {
		this.parser = new TextRegionParser(format);
	}

	@Override
	protected void keyReleaseOccured(KeyEvent keyEvent) {
		// Return toggles the Ctrl bit before the event is passed on, so plain Return and
		// Ctrl+Return trade places in the superclass handling.
		if (keyEvent.character == '\r') { // Return key
			// Ctrl-Enter and Ctrl-Return
			if ((keyEvent.stateMask & SWT.CTRL) != 0) {
				keyEvent.stateMask &= ~SWT.CTRL;
			} else {
				keyEvent.stateMask |= SWT.CTRL;
			}
		} else {
			TextRegionParser parser = getParser();
			parser.setSource(text.getText());
			// A negative offset means the caret sits before its region's value, inside the start
			// delimiter. It can also mean no start delimiter lies at or before the caret.
			int offsetInRegionValue = parser.getRelativeRegionOffset(text.getCaretPosition());
			int region = parser.getRegion(text.getCaretPosition());
			if (keyEvent.keyCode == SWT.ARROW_LEFT) {
				if (offsetInRegionValue < 0) {
					selectRegionValue(parser, parser.getPreviousRegion(region, true));
					keyEvent.doit = false;
				} else {
					// At offset 0 the caret is already at the start of the value, so moving left
					// clears doit.
					if (offsetInRegionValue == 0) {
						keyEvent.doit = false;
					}
				}
			} else if (keyEvent.keyCode == SWT.ARROW_RIGHT) {
				if (offsetInRegionValue < 0) {
					selectRegionValue(parser, region);
					keyEvent.doit = false;
				} else {
					int relativeRegionValueEndOffset = parser.getRelativeRegionValueEndOffset(region);
					if (offsetInRegionValue >= relativeRegionValueEndOffset) {
						keyEvent.doit = false;
					}
				}
			} else if (keyEvent.keyCode == SWT.ARROW_UP) {
				if (offsetInRegionValue < 0) {
					selectRegionValue(parser, parser.getPreviousRegion(region, true));
					keyEvent.doit = false;
				}
			} else if (keyEvent.keyCode == SWT.ARROW_DOWN) {
				if (offsetInRegionValue < 0) {
					selectRegionValue(parser, parser.getNextRegion(region, true));
					keyEvent.doit = false;
				}
			} else if (keyEvent.keyCode == SWT.TAB) { // Select next/previous region in text
				if ((keyEvent.stateMask & SWT.CTRL) != 0) {
					region = parser.getPreviousRegion(region, true);
				} else {
					region = parser.getNextRegion(region, true);
				}
				selectRegionValue(parser, region);
				keyEvent.doit = false;
			} else if (keyEvent.keyCode == SWT.DEL) {
				int endRegionValueOffset = parser.getRelativeRegionValueEndOffset(region); 
				if (offsetInRegionValue < 0
						|| offsetInRegionValue >= endRegionValueOffset) {
					keyEvent.doit = false;
				}
			} else if (keyEvent.keyCode == SWT.BS) {
				// Backspace at offset 0 would remove text before the value, so doit is cleared.
				if (offsetInRegionValue <= 0) {
					keyEvent.doit = false;
				} 
			} else if (offsetInRegionValue < 0) {
				keyEvent.doit = false;
			}
		}

		super.keyReleaseOccured(keyEvent);
	}

	protected void selectRegionValue(TextRegionParser parser, int region) {
		text.setSelection(parser.getAbsoluteRegionValueStartOffset(region), parser.getAbsoluteRegionValueEndOffset(region));
	}
}
