package org.zenlevik.spring.webflow.diagram.parsers;

/**
 * Parser for {0} part of {0} : {1} {2} syntax. So it shows simple name in print string.
 * 
 */
public class OnExceptionParser extends TypeParser {

	/**
	 * {0} : {1} {2} in print string
	 */
	@Override
	protected boolean showSimpleNameInPrintString() {
		return true;
	}
	
	/**
	 * {0} type
	 */
	@Override
	protected boolean isType(int reference) {
		// Only value index 0 is treated as a type, and simple names apply to the print string
		// only.
		if (reference == 0) return true;
		return false;
	}

}
