/*
 * An IParser that can be given the WebFlowLabel it serves through setWebFlowLabel.
 */
package org.zenlevik.spring.webflow.diagram.parsers;

import org.eclipse.gmf.runtime.common.ui.services.parser.IParser;
import org.zenlevik.spring.webflow.diagram.node.WebFlowLabel;

public interface IWebFlowParser extends IParser {
	public void setWebFlowLabel(WebFlowLabel label);
}
