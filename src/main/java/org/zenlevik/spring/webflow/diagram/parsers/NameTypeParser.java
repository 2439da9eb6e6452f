package org.zenlevik.spring.webflow.diagram.parsers;

/**
 * Parser for {1} part of {0} : {1} {2} syntax. So it shows simple name in edit string.
 * 
 */
public class NameTypeParser extends TypeParser {

	/**
	 * {0} : {1} {2} in edit string
	 */
	@Override
	protected boolean showSimpleNameInEditString() {
		return true;
	}
	
	/**
	 * {1} type
	 */
	@Override
	protected boolean isType(int reference) {
		// Only value index 1 is treated as a type and passed through getSimpleName.
		if (reference == 1) return true;
		return false;
	}

}
