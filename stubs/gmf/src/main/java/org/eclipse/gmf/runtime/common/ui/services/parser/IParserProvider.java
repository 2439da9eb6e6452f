package org.eclipse.gmf.runtime.common.ui.services.parser;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gmf.runtime.common.core.service.IProvider;

/**
 * Stand-in for GMF's IParserProvider: a provider on the
 * <code>org.eclipse.gmf.runtime.common.ui.services.parserProviders</code> point.
 */
public interface IParserProvider extends IProvider {

	IParser getParser(IAdaptable hint);
}
