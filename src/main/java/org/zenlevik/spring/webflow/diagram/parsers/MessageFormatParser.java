package org.zenlevik.spring.webflow.diagram.parsers;

import java.text.MessageFormat;
import java.text.ParsePosition;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.common.ui.services.parser.IParserEditStatus;
import org.eclipse.gmf.runtime.common.ui.services.parser.ParserEditStatus;
import org.eclipse.gmf.runtime.emf.commands.core.command.CompositeTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.SetRequest;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.contentassist.IWebFlowContentAssistProcessor;
import org.zenlevik.spring.webflow.diagram.edit.commands.EObjectContextSetValueCommand;
import org.zenlevik.spring.webflow.diagram.node.WebFlowLabel;
import org.zenlevik.spring.webflow.diagram.part.Messages;
import org.zenlevik.spring.webflow.diagram.util.EObjectContext;

/**
 * The default label parser. Value {n} of its patterns is the label's n-th feature path, resolved
 * from the element with an EObjectContext. The label is shown with the view pattern, put into the
 * editor with the editor pattern and read back with the edit pattern; text typed in the form the
 * label shows is read with the view pattern. A label without a pattern uses "{0} {1} ...".
 */
public class MessageFormatParser implements IWebFlowParser {

	private WebFlowLabel webFlowLabel;
	private MessageFormat viewProcessor;
	private MessageFormat editorProcessor;
	private MessageFormat editProcessor;

	public void setWebFlowLabel(WebFlowLabel webFlowLabel) {
		this.webFlowLabel = webFlowLabel;
		viewProcessor = null;
		editorProcessor = null;
		editProcessor = null;
	}

	protected MessageFormat getViewProcessor() {
		if (viewProcessor == null) {
			viewProcessor = createProcessor(webFlowLabel.getViewPattern());
		}
		return viewProcessor;
	}

	protected MessageFormat getEditorProcessor() {
		if (editorProcessor == null) {
			editorProcessor = createProcessor(webFlowLabel.getEditorPattern());
		}
		return editorProcessor;
	}

	protected MessageFormat getEditProcessor() {
		if (editProcessor == null) {
			editProcessor = createProcessor(webFlowLabel.getEditPattern());
		}
		return editProcessor;
	}

	private MessageFormat createProcessor(String pattern) {
		if (pattern == null) {
			StringBuilder defaultPattern = new StringBuilder();
			for (int i = 0; i < webFlowLabel.getFeatureNames().length; i++) {
				defaultPattern.append(i == 0 ? "{" : " {").append(i).append('}'); //$NON-NLS-1$ //$NON-NLS-2$
			}
			pattern = defaultPattern.toString();
		}
		return new MessageFormat(pattern);
	}

	/**
	 * A label with fixed text shows that text.
	 */
	public String getPrintString(IAdaptable adapter, int flags) {
		if (webFlowLabel.getText() != null) {
			return webFlowLabel.getText();
		}
		return getViewProcessor().format(getValues((EObject) adapter.getAdapter(EObject.class)));
	}

	public String getEditString(IAdaptable adapter, int flags) {
		return getEditorProcessor().format(getValues((EObject) adapter.getAdapter(EObject.class)));
	}

	/**
	 * The values of the label's features; an unset value is "" and a single data value is given in
	 * its string form.
	 */
	protected Object[] getValues(EObject element) {
		String[] featureNames = webFlowLabel.getFeatureNames();
		Object[] values = new Object[featureNames.length];
		for (int i = 0; i < featureNames.length; i++) {
			EObjectContext context = new EObjectContext(element, featureNames[i]);
			Object value = context.getValue();
			EStructuralFeature feature = context.getResolvedFeature();
			if (value == null) {
				value = ""; //$NON-NLS-1$
			} else if (feature instanceof EAttribute && !feature.isMany()) {
				value = EcoreUtil.convertToString((EDataType) feature.getEType(), value);
			}
			values[i] = value;
		}
		return values;
	}

	/**
	 * Reads the text with the edit pattern, else with the view pattern; null if neither fits.
	 */
	protected Object[] parse(String editString) {
		Object[] values = getEditProcessor().parse(editString, new ParsePosition(0));
		if (values == null) {
			values = getViewProcessor().parse(editString, new ParsePosition(0));
		}
		return values;
	}

	public IParserEditStatus isValidEditString(IAdaptable adapter, String editString) {
		ParsePosition position = new ParsePosition(0);
		if (getEditProcessor().parse(editString, position) != null
				|| getViewProcessor().parse(editString, new ParsePosition(0)) != null) {
			return ParserEditStatus.EDITABLE_STATUS;
		}
		return new ParserEditStatus(WebFlowDiagramEditorPlugin.ID, IParserEditStatus.UNEDITABLE,
				MessageFormat.format(Messages.MessageFormatParser_InvalidInputError, position.getErrorIndex()));
	}

	/**
	 * Sets each feature whose value the text changes; null if the text does not parse.
	 */
	public ICommand getParseCommand(IAdaptable adapter, String newString, int flags) {
		Object[] values = parse(newString);
		if (values == null) {
			return null;
		}
		EObject element = (EObject) adapter.getAdapter(EObject.class);
		TransactionalEditingDomain domain = TransactionUtil.getEditingDomain(element);
		CompositeTransactionalCommand command = new CompositeTransactionalCommand(domain, null);
		String[] featureNames = webFlowLabel.getFeatureNames();
		for (int i = 0; i < values.length && i < featureNames.length; i++) {
			EObjectContext context = new EObjectContext(element, featureNames[i]);
			Object value = getValidNewValue(context, values[i]);
			Object oldValue = context.getValue();
			if (value == null ? oldValue != null : !value.equals(oldValue)) {
				command.compose(new EObjectContextSetValueCommand(
						new SetRequest(domain, element, context.getResolvedFeature(), value), context));
			}
		}
		return command;
	}

	/**
	 * Turns the typed text into a value of the feature's data type; blank text unsets it.
	 */
	protected Object getValidNewValue(EObjectContext eObjectContext, Object newValue) {
		EStructuralFeature feature = eObjectContext.getResolvedFeature();
		if (newValue instanceof String && feature.getEType() instanceof EDataType) {
			String text = ((String) newValue).trim();
			return text.length() == 0 ? null : EcoreUtil.createFromString((EDataType) feature.getEType(), text);
		}
		return newValue;
	}

	/**
	 * True for a change of any feature named on the label's feature paths.
	 */
	public boolean isAffectingEvent(Object event, int flags) {
		if (event instanceof Notification && ((Notification) event).getFeature() instanceof EStructuralFeature) {
			String name = ((EStructuralFeature) ((Notification) event).getFeature()).getName();
			for (String featureName : webFlowLabel.getFeatureNames()) {
				for (String segment : featureName.split("\\.")) { //$NON-NLS-1$
					if (segment.equals(name)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The label's content assist processor, bound to the label and the element being edited.
	 */
	public IContentAssistProcessor getCompletionProcessor(IAdaptable adapter) {
		IContentAssistProcessor processor = webFlowLabel.getContentAssistProcessor();
		if (processor instanceof IWebFlowContentAssistProcessor) {
			((IWebFlowContentAssistProcessor) processor).configure(webFlowLabel, (EObject) adapter.getAdapter(EObject.class));
		}
		return processor;
	}
}
