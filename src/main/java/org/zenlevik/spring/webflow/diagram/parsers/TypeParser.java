/*
 * Formats a model element's values through the message-format processors, optionally passing some
 * values through getSimpleName first. Subclasses turn simple names on for the print string or the
 * edit string, and pick the value indexes that hold types through isType. Otherwise both strings
 * come unchanged from MessageFormatParser.
 */
package org.zenlevik.spring.webflow.diagram.parsers;

import java.text.FieldPosition;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;

/**
 * Parser for {0} : {1} {2} syntax. Subclasses choose whether it shows simple names
 * in the print or edit string.
 * 
 */
public class TypeParser extends MessageFormatParser {

	@Override
	public String getPrintString(IAdaptable adapter, int flags) {
		String returnValue;

		if (showSimpleNameInPrintString()) {
			returnValue = getViewProcessor().format(getValues(adapter), new StringBuffer(), new FieldPosition(0)).toString();
		} else {
			returnValue = super.getPrintString(adapter, flags);
		}
		return returnValue;
	}
	
	@Override
	public String getEditString(IAdaptable adapter, int flags) {
		String returnValue;

		if (showSimpleNameInEditString()) {
			returnValue = getEditorProcessor().format(getValues(adapter), new StringBuffer(), new FieldPosition(0)).toString();
		} else {
			returnValue = super.getEditString(adapter, flags);
		}
		return returnValue;
	}
	
	protected boolean showSimpleNameInPrintString() {
		return false;
	}

	protected boolean showSimpleNameInEditString() {
		return false;
	}
	
	protected boolean isType(int valueIndex) {
		return false;
	}

	/**
	 * Only String values at indexes that isType accepts are replaced, and the array is modified in
	 * place. Here getSimpleName returns its input, so shortening needs a subclass override.
	 */
	protected Object[] getValues(IAdaptable adapter) {
		EObject eObject = (EObject)adapter.getAdapter(EObject.class);
		Object[] objects = getValues(eObject);
		for (int objectIndex = 0; objectIndex < objects.length; objectIndex++) {
			if (isType(objectIndex) && objects[objectIndex] instanceof String) {
				objects[objectIndex] = getSimpleName((String)objects[objectIndex]);
			}
		}

		return objects;
	}

	protected String getSimpleName(String name) {
		return name;
	}
}
