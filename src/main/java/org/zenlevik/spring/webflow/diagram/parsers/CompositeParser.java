/*
 * Splits the IParser contract between two parsers. Display-side calls (event relevance, print
 * string and edit string) go to the reader. Input-side calls (edit-string validation, the parse
 * command and content assist) go to the writer. One parser can then format while another
 * interprets user input.
 */
package org.zenlevik.spring.webflow.diagram.parsers;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.common.ui.services.parser.IParser;
import org.eclipse.gmf.runtime.common.ui.services.parser.IParserEditStatus;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;

public class CompositeParser implements IParser {

	private final IParser writer;
	private final IParser reader;
	
	/**
	 * The arguments come reader first, then writer, while the fields are declared the other way
	 * round; swapping them silently swaps display and input behaviour.
	 */
	public CompositeParser(IParser reader, IParser writer) {
		this.reader = reader;
		this.writer = writer;
	}

	public boolean isAffectingEvent(Object event, int eventType) {
		return reader.isAffectingEvent(event, eventType);
	}

	public String getPrintString(IAdaptable adapter, int flags) {
		return reader.getPrintString(adapter, flags);
	}

	public String getEditString(IAdaptable adapter, int flags) {
		return reader.getEditString(adapter, flags);
	}

	public IParserEditStatus isValidEditString(IAdaptable adapter,
			String editString) {
		return writer.isValidEditString(adapter, editString);
	}

	public ICommand getParseCommand(IAdaptable adapter, String newString,
			int flags) {
		return writer.getParseCommand(adapter, newString, flags);
	}

	public IContentAssistProcessor getCompletionProcessor(IAdaptable adapter) {
		return writer.getCompletionProcessor(adapter);
	}

}
