package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.BindingType;

/**
 * The implementation of {@link BindingType}.
 */
public class BindingTypeImpl extends WebflowObjectImpl implements BindingType {
}
