/*
 * Describes a diagram connection that is read from a configuration element and backed by a
 * WebFlowEdge, which is looked up by edge id through WebFlowViewManager. setConfiguration must run
 * first: it fills the attribute fields and builds the ConnectionFilter that getNodes delegates to.
 * Title, source feature, model feature, model and EClass fall back to the edge when they are not
 * set locally, so the edge id has to resolve before those getters are called.
 */
package org.zenlevik.spring.webflow.diagram.node;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.zenlevik.spring.webflow.diagram.util.DescriptorUtils;

public class Connection extends WebFlowElement {

	public static final int DEFAULT_MAX = -1;
	public static final int DEFAULT_MIN = 0;
	
	private ConnectionFilter connectionFilter;
	private String displayNameFeature;
	private String sourceFeature;
	private String modelFeature;
	private String model;
	private String title;

	private String edgeId;

	private int max = DEFAULT_MAX;
	private int min = DEFAULT_MIN;
	

	@Override
	public void setConfiguration(ExtendableConfigurationElement element) {
		super.setConfiguration(element);

		sourceFeature = element.getAttribute("sourceFeature"); //$NON-NLS-1$
		modelFeature = element.getAttribute("modelFeature"); //$NON-NLS-1$
		displayNameFeature = element.getAttribute("displayNameFeature"); //$NON-NLS-1$
		model = element.getAttribute("model"); //$NON-NLS-1$
		title = element.getAttribute("title"); //$NON-NLS-1$
		edgeId = element.getAttribute("edgeId"); //$NON-NLS-1$
		max = DescriptorUtils.getIntegerValue(element.getAttribute("max"), DEFAULT_MAX); //$NON-NLS-1$
		min = DescriptorUtils.getIntegerValue(element.getAttribute("min"), DEFAULT_MIN); //$NON-NLS-1$

		// Create filter
		connectionFilter = new ConnectionFilter();
		// The parent is set before configuring, so the filter is linked to this connection when it
		// reads its includes and excludes attributes from the same element.
		connectionFilter.setParent(this);
		connectionFilter.setConfiguration(element);
	}
	
	public List<WebFlowNode> getNodes() {
		return connectionFilter.getNodes();
	}

	public boolean hasChildren() {
		return false;
	}

	/**
	 * A new empty list is returned on each call, so a caller may modify it.
	 */
	public List<Connection> getConnectionChildren() {
		return new ArrayList<Connection>();
	}

	public String getEdgeId() {
		return edgeId;
	}
	
	public int getMax() {
		return max;
	}
	
	public int getMin() {
		return min;
	}

	public WebFlowEdge getEdge() {
		return WebFlowViewManager.getInstance().getWebFlowEdge(getEdgeId());
	}

	public String getTitle() {
		// A missing or empty title is replaced by the edge's title and stored in the field, so
		// later calls return the stored value without asking the edge again.
		if (title == null || title.length() == 0) {
			title = getEdge().getTitle();
		}
		return title;
	}

	public boolean isCondensed() {
		return getEdge().isCondensed();
	}

	public String getDisplayNameFeature() {
		return displayNameFeature;
	}


	public String getSourceFeature() {
		if (sourceFeature == null || sourceFeature.length() == 0) {
			sourceFeature = getEdge().getSourceFeature();
		}
		return sourceFeature;
	}

	public String getModelFeature() {
		if (modelFeature == null || modelFeature.length() == 0) {
			modelFeature = getEdge().getModelFeature();
		}
		return modelFeature;
	}
	
	@Override
	public String getModel() {
		if (model == null || model.length() == 0) {
			model = getEdge().getModel();
		}
		return model;
	}
	
	public EClass getEClass() {
		// The EClass declared on this element wins, and the edge is asked only when that is null;
		// unlike the string getters, the result is not stored.
		EClass eClass = super.getEClass(false);
		if (eClass == null) {
			eClass = getEdge().getEClass(false);
		}
		return eClass;
	}
	
	public boolean isModelBased() {
		return false;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("Connection (").append(getClass().getSimpleName()).append(") :").append(edgeId).toString(); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
}
