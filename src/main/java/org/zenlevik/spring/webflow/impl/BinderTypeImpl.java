package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.BinderType;

/**
 * The implementation of {@link BinderType}.
 */
public class BinderTypeImpl extends WebflowObjectImpl implements BinderType {
}
