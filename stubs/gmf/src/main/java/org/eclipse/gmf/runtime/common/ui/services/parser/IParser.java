package org.eclipse.gmf.runtime.common.ui.services.parser;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;

/**
 * Stand-in for GMF's IParser: turns an element (reached through the adaptable)
 * into the text a label shows or edits, and edited text back into a command
 * that changes the element.
 */
public interface IParser {

	String getPrintString(IAdaptable element, int flags);

	String getEditString(IAdaptable element, int flags);

	IParserEditStatus isValidEditString(IAdaptable element, String editString);

	ICommand getParseCommand(IAdaptable element, String newString, int flags);

	/**
	 * @param event an EMF notification
	 * @return whether the printed text may change with the event
	 */
	boolean isAffectingEvent(Object event, int flags);

	IContentAssistProcessor getCompletionProcessor(IAdaptable element);
}
