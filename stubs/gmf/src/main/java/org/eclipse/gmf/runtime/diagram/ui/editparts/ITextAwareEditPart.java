package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.gmf.runtime.common.ui.services.parser.IParser;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;

/**
 * Stand-in for GMF's ITextAwareEditPart: an edit part showing text that can be edited in place;
 * its parser turns the edited text into a command.
 */
public interface ITextAwareEditPart extends IGraphicalEditPart {

	/**
	 * @return the text the in-place editor starts with
	 */
	String getEditText();

	IParser getParser();

	/**
	 * @return the processor proposing completions of the text edited in place, or null
	 */
	IContentAssistProcessor getCompletionProcessor();
}
