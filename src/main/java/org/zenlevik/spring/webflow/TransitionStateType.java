package org.zenlevik.spring.webflow;

/**
 * A state that owns transitions: an action, view or subflow state. It is not in the schema
 * and has no features; {@link org.zenlevik.spring.webflow.util.TargetStateUtils} gives its transitions.
 */
public interface TransitionStateType extends TargetStateType {
}
