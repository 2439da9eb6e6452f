package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.ui.services.parser.IParser;
import org.eclipse.gmf.runtime.common.ui.services.parser.ParserService;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ITextAwareEditPart;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.zenlevik.spring.webflow.diagram.node.WebFlowLabel;
import org.zenlevik.spring.webflow.diagram.parsers.WebFlowTextDirectEditManager;
import org.zenlevik.spring.webflow.diagram.providers.WebFlowParserProvider;
import org.zenlevik.spring.webflow.diagram.util.ServiceNodeUtil;

/**
 * What the text parts (labels and list items) share: the text of their web flow label, read and
 * written through the label's parser, its content assist and its direct edit.
 */
class WebFlowLabelSupport {

	private final ITextAwareEditPart part;

	private final WebFlowLabel label;

	private IParser parser;

	WebFlowLabelSupport(ITextAwareEditPart part, WebFlowLabel label) {
		this.part = part;
		this.label = label;
	}

	IParser getParser() {
		if (parser == null) {
			parser = ParserService.getInstance().getParser(
					new WebFlowParserProvider.WebFlowLabelParserHintAdapter(label, part.resolveSemanticElement(), part
							.getNotationView().getType()));
		}
		return parser;
	}

	/**
	 * @return the printed text, cut at the label's maximum length
	 */
	String getLabelText() {
		EObject element = part.resolveSemanticElement();
		// a service node's label shows the name of its service
		String service = part.getNotationView().eContainer() instanceof Node ? ServiceNodeUtil.getServiceName((Node) part
				.getNotationView().eContainer()) : null;
		String text = service != null ? service : element == null || getParser() == null ? label.getText() : getParser()
				.getPrintString(new EObjectAdapter(element), 0);
		if (text == null) {
			return ""; //$NON-NLS-1$
		}
		if (!label.isMaxCharactersUnlimited() && text.length() > label.getMaxCharacters()) {
			return text.substring(0, Math.max(0, label.getMaxCharacters())) + "..."; //$NON-NLS-1$
		}
		return text;
	}

	String getEditText() {
		EObject element = part.resolveSemanticElement();
		return element == null || getParser() == null ? "" : getParser().getEditString(new EObjectAdapter(element), 0); //$NON-NLS-1$
	}

	IContentAssistProcessor getCompletionProcessor() {
		EObject element = part.resolveSemanticElement();
		return element == null || getParser() == null ? null : getParser().getCompletionProcessor(new EObjectAdapter(element));
	}

	/**
	 * Edits the text in place, if the label may be edited.
	 */
	void performDirectEdit() {
		if (label.isEditable() && getParser() != null) {
			new WebFlowTextDirectEditManager(part, WebFlowEditPartFactory.getTextCellEditorLocator(part), label).show();
		}
	}
}
