package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.Secured;

/**
 * The implementation of {@link Secured}.
 */
public class SecuredImpl extends WebflowObjectImpl implements Secured {
}
