package org.zenlevik.spring.webflow;

/**
 * A {@code <view-state>}: renders a view and waits for the user's event.
 */
public interface ViewStateType extends TransitionStateType {

	String getId();

	String getView();

	OnEntryType2 getOnEntry();

	OnRenderType getOnRender();

	OnExitType1 getOnExit();

}
