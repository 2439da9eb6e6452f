package org.zenlevik.spring.webflow.diagram.parsers;

/**
 * Parser for {2} part of {0}::{1} : {2} {3} syntax. So it shows simple name in edit string.
 * 
 */
public class NameValueTypeParser extends TypeParser {

	/**
	 * {0}::{1} : {2} {3} in edit string
	 */
	@Override
	protected boolean showSimpleNameInEditString() {
		return true;
	}
	
	/**
	 * {2} type
	 */
	@Override
	protected boolean isType(int reference) {
		// Only value index 2, the type after the double colon, is passed through getSimpleName.
		if (reference == 2) return true;
		return false;
	}

}
