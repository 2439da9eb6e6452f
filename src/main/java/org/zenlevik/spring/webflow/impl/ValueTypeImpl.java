package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.ValueType;

/**
 * The implementation of {@link ValueType}.
 */
public class ValueTypeImpl extends WebflowObjectImpl implements ValueType {
}
