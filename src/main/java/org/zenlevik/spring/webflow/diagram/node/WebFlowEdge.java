/*
 * Holds a diagram edge's configuration: the features that link a connection model to its source
 * and target, line styling, and an optional connection-support class. Values are read once in
 * setConfiguration. The line colour and the connection-support object are built on first request
 * and cached.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.graphics.RGB;
import org.zenlevik.spring.webflow.diagram.util.DescriptorUtils;

public class WebFlowEdge extends WebFlowView {
	private IConnectionSupport connectionSupportInstance;
	private String connectionSupportClassName;
	private boolean ignoreUserPreferences = true;
	private boolean condensed = true;

	private WebFlowNode edgeNode;

	private String sourceFeature;
	private String modelFeature;
	private String model;
	
	private String lineType;
	private String lineColor;
	/**
	 * -1 stands for no configured width and stays when the attribute is blank.
	 */
	private int lineWidth = -1;

	private RGB lineColorRGB;

	public WebFlowEdge() {
		super();
	}
	
	@Override
	public void setConfiguration(ExtendableConfigurationElement element) {
		super.setConfiguration(element);

		sourceFeature = element.getAttribute("sourceFeature");
		modelFeature = element.getAttribute("modelFeature");
		model = element.getAttribute("model");
		lineType = element.getAttribute("lineType");
		lineColor = element.getAttribute("lineColor");
		String lineWidthText = element.getAttribute("lineWidth");
		
		if (!StringUtils.isBlank(lineWidthText)) {
			// A non-numeric width makes Integer.parseInt throw NumberFormatException during
			// configuration.
			lineWidth = Integer.parseInt(lineWidthText);
		}

		// Both flags stay true when their attributes are missing, since true is passed as the
		// fallback.
		ignoreUserPreferences = DescriptorUtils.getBooleanValue(element.getAttribute("ignoreUserPreferences"), true);
		condensed = DescriptorUtils.getBooleanValue(element.getAttribute("condensed"), true);
		connectionSupportClassName = element.getAttribute("connectionSupport");

		// get edge node
		for (WebFlowElement childElement : getChildren().values()) {
			if (childElement instanceof WebFlowNode && !(childElement instanceof WebFlowLabel)) {
				edgeNode = (WebFlowNode)childElement;
				break;
			}
		}
	}

	public WebFlowNode getEdgeNode() {
		return edgeNode;
	}
	
	public String getSourceFeature() {
		return sourceFeature;
	}

	public String getModelFeature() {
		return modelFeature;
	}

	public String getModel() {
		return model;
	}

	public boolean isIgnoreUserPreferences() {
		return ignoreUserPreferences;
	}

	public void setIgnoreUserPreferences(boolean ignoreUserPreferences) {
		this.ignoreUserPreferences = ignoreUserPreferences;
	}
	
	public boolean isCondensed() {
		return condensed;
	}

	public void setCondensed(boolean condensed) {
		this.condensed = condensed;
	}
	
	public String getLineType() {
		return lineType;
	}

	public void setLineType(String lineType) {
		this.lineType = lineType;
	}

	public RGB getLineColorRGB() {
		// The parsed colour is cached after the first call; a blank colour string gives null and
		// is checked again on the next call.
		if (lineColorRGB == null && !StringUtils.isBlank(getLineColor())) {
			lineColorRGB = createLineColorRGB();
		}
		
		return lineColorRGB;
	}
	
	protected RGB createLineColorRGB() {
		// Expects three comma-separated numbers, so "255,128,0" gives RGB(255,128,0).
		// StringUtils.split drops empty tokens, so "255,,0" has two parts and throws, and a
		// non-numeric part fails in Integer.parseInt.
		String[] lineColors = StringUtils.split(getLineColor(), ",");
		
		if (lineColors.length != 3) {
			throw new RuntimeException("Invalid line color: r,g,b is the expected format where each entry is a number between 0 and 255.");
		} 
		
		return new RGB(Integer.parseInt(lineColors[0]), Integer.parseInt(lineColors[1]), Integer.parseInt(lineColors[2]));
	}

	public String getLineColor() {
		return lineColor;
	}

	public void setLineColor(String lineColor) {
		this.lineColor = lineColor;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setSourceFeature(String sourceFeature) {
		this.sourceFeature = sourceFeature;
	}

	public void setModelFeature(String modelFeature) {
		this.modelFeature = modelFeature;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getConnectionSupportClassName() {
		return connectionSupportClassName;
	}

	public void setConnectionSupportClassName(String connectionSupportClassName) {
		this.connectionSupportClassName = connectionSupportClassName;
	}
	
	public IConnectionSupport getConnectionSupportInstance() {
		// The support object is created once and cached. With a blank class name it stays null, so
		// each call checks again, and a CoreException becomes a RuntimeException naming the class.
		if (connectionSupportInstance == null) {
			String className = getConnectionSupportClassName();

			if (!StringUtils.isBlank(className)) {
				try {
					setConnectionSupportInstance((IConnectionSupport)createExecutableExtension("connectionSupport"));
				} catch (CoreException e) {
					throw new RuntimeException("Unable to create connectionSupport instance.  Make sure instance " + className + " implements the IConnectionSupport interface.");
				}
			}
		}
		
		return connectionSupportInstance;
	}

	public void setConnectionSupportInstance(IConnectionSupport connectionSupportInstance) {
		this.connectionSupportInstance = connectionSupportInstance;
	}
}
