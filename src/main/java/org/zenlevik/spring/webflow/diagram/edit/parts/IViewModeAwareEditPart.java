package org.zenlevik.spring.webflow.diagram.edit.parts;

/**
 * Interface implemented by edit parts containing compartments that need to handle view mode.
 */
public interface IViewModeAwareEditPart
{

    /**
     * View modes are plain strings such as "overview".
     */
    void setViewMode(String viewMode);
}
