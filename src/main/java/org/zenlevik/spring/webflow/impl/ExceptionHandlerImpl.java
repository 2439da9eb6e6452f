/*
 * Exposes the bean that an exception handler names, read through the inherited get under the key
 * "bean".
 */
package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.ExceptionHandler;

/**
 * The implementation of {@link ExceptionHandler}.
 */
public class ExceptionHandlerImpl extends WebflowObjectImpl implements ExceptionHandler {

	public String getBean() {
		return get("bean");
	}

}
