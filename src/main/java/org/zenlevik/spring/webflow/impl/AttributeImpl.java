package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.Attribute;

/**
 * The implementation of {@link Attribute}.
 */
public class AttributeImpl extends WebflowObjectImpl implements Attribute {
}
