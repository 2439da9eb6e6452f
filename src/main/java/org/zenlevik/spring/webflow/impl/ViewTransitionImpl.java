package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.ViewTransition;

/**
 * The implementation of {@link ViewTransition}.
 */
public class ViewTransitionImpl extends TransitionImpl implements ViewTransition {
}
