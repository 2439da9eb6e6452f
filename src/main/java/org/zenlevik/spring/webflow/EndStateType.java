package org.zenlevik.spring.webflow;

/**
 * An {@code <end-state>}: ends the flow.
 */
public interface EndStateType extends TargetStateType {

	String getId();

	OnEntryType3 getOnEntry();

}
