package org.eclipse.gmf.runtime.common.ui.services.parser;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gmf.runtime.common.core.service.Service;

/**
 * Stand-in for GMF's ParserService: the parser of the highest-priority
 * provider registered as <code>&lt;ParserProvider class="..."&gt;&lt;Priority name="..."/&gt;</code>
 * on <code>org.eclipse.gmf.runtime.common.ui.services.parserProviders</code>
 * that provides for the hint.
 */
public class ParserService extends Service {

	private static final ParserService INSTANCE = new ParserService();

	private ParserService() {
		super("org.eclipse.gmf.runtime.common.ui.services.parserProviders"); //$NON-NLS-1$
	}

	public static ParserService getInstance() {
		return INSTANCE;
	}

	/**
	 * @return the parser, or <code>null</code> when no provider provides for the hint
	 */
	public IParser getParser(IAdaptable hint) {
		return (IParser) executeFirst(new GetParserOperation(hint));
	}
}
