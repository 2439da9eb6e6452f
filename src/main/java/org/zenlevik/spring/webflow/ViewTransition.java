package org.zenlevik.spring.webflow;

/**
 * A {@code <transition>} of a view state or of the global transitions.
 */
public interface ViewTransition extends Transition {
}
