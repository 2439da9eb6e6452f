/*
 * Hooks a file-based processor supplies: search container, file-name suffix and proposal image.
 */
package org.zenlevik.spring.webflow.diagram.contentassist;

import org.eclipse.core.resources.IContainer;
import org.eclipse.swt.graphics.Image;

public interface IFileContentAssistProcessor {
    IContainer getContext();
    String getSuffix();
    Image getImage();
}
