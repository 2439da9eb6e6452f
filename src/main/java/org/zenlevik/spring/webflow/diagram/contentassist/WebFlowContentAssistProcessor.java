/*
 * Holds the shared state and defaults for flow diagram content assist processors. configure
 * supplies the label and the EMF model. The project, the flow type and a lazily fetched bean
 * registry are all derived from that model. The ITextViewer-based methods and both context
 * information methods return null, and typing '.' auto-activates completion. wrapAdditionalInfo
 * bolds proposal detail text.
 */
package org.zenlevik.spring.webflow.diagram.contentassist;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.contentassist.IContentAssistSubjectControl;
import org.eclipse.jface.contentassist.ISubjectControlContentAssistProcessor;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;
import org.eclipse.swt.widgets.Text;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.diagram.node.WebFlowLabel;
import org.zenlevik.spring.webflow.diagram.util.CachedBeanRegistry;
import org.zenlevik.spring.webflow.diagram.util.FlowUtils;
import org.zenlevik.spring.webflow.diagram.util.ModelUtils;

/**
 * Base class for all flow diagram {@link ISubjectControlContentAssistProcessor} implementations.
 */
public abstract class WebFlowContentAssistProcessor implements ISubjectControlContentAssistProcessor, IWebFlowContentAssistProcessor {
	private CachedBeanRegistry beanRegistry;
	private WebFlowLabel webFlowLabel;
	private EObject model;
	
	/**
	 * Must run before getProject, getFlowType or getBeanRegistry, since all of them read the
	 * model.
	 */
	public void configure (WebFlowLabel webFlowLabel, EObject model) {
		this.webFlowLabel = webFlowLabel;
		this.model = model;
	}
	
	/**
	 * True only when both the label and the model are set.
	 */
	public boolean isConfigured () {
		if ((webFlowLabel != null) && (model != null)) {
			return true;
		} else {
			return false;
		}
	}
	
	public WebFlowLabel getWebFlowLabel () {
		return this.webFlowLabel;
	}
	
	public void setWebFlowLabel (WebFlowLabel webFlowLabel) {
		this.webFlowLabel = webFlowLabel;
	}
	
	public EObject getModel () {
		return this.model;
	}
	
	public void setModel (EObject model) {
		this.model = model;
	}
	
	public IContextInformation[] computeContextInformation (
			IContentAssistSubjectControl contentAssistSubjectControl,
			int documentOffset) {
		return null;
	}

	public char[] getCompletionProposalAutoActivationCharacters() {
		// Typing a dot, as in flowScope., opens the proposal list automatically.
		return new char[] { '.' };
	}
	
	/**
	 * Fetched once and kept, so a later setModel call does not replace an already fetched
	 * registry.
	 */
	protected CachedBeanRegistry getBeanRegistry() {
		if (beanRegistry == null) {
			beanRegistry = CachedBeanRegistry.getInstance(getProject(), getModel());
		}
		return beanRegistry;
	}
	
	protected String getText (IContentAssistSubjectControl contentAssistSubjectControl) {
		// Assumes the subject control is an SWT Text; any other control type throws
		// ClassCastException.
		return ((Text) contentAssistSubjectControl.getControl()).getText();
	}
	
	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
		// Do nothing
		return null;
	}

	public IContextInformation[] computeContextInformation(ITextViewer viewer, int offset) {
		// Do nothing
		return null;
	}

	public char[] getContextInformationAutoActivationCharacters() {
		// Do nothing
		return null;
	}

	public IContextInformationValidator getContextInformationValidator() {
		// Do nothing
		return null;
	}

	public String getErrorMessage() {
		// Do nothing
		return null;
	}

	public IProject getProject () {
		return ModelUtils.getProjectFromModel(getModel());
	}
	
	public String wrapAdditionalInfo (String additionalInfo) {
		// Render additional info in bold
		if (additionalInfo != null) {
			// Example: order becomes <b>order</b>, while null is returned unchanged.
			additionalInfo = new StringBuilder("<b>").append(additionalInfo).append("</b>").toString(); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return additionalInfo;
	}
	
	protected FlowType getFlowType () {
		return FlowUtils.getFlowType(getModel());
	}	
}
