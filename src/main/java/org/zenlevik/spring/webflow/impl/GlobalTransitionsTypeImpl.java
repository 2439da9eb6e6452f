package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.GlobalTransitionsType;

/**
 * The implementation of {@link GlobalTransitionsType}.
 */
public class GlobalTransitionsTypeImpl extends WebflowObjectImpl implements GlobalTransitionsType {
}
