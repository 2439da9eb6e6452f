/*
 * Tests in-place label editing through GMF's ParserService, using hint adapters built from the
 * view manager's label definitions, and the region cell editor's key navigation. The parser test
 * sends text in both the display form and the editor form and checks the model features, the print
 * and edit strings, blank parts and refused text. The key test runs on the UI thread, in a shell
 * disposed afterwards, and moves the caret with Right and Tab.
 */
package org.zenlevik.spring.webflow.diagram.parsers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Callable;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.ui.services.parser.IParser;
import org.eclipse.gmf.runtime.common.ui.services.parser.ParserService;
import org.eclipse.gmf.runtime.emf.core.GMFEditingDomainFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.zenlevik.spring.webflow.Input;
import org.zenlevik.spring.webflow.VarType;
import org.zenlevik.spring.webflow.WebflowFactory;
import org.zenlevik.spring.webflow.diagram.TestHost;
import org.zenlevik.spring.webflow.diagram.node.WebFlowLabel;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;
import org.zenlevik.spring.webflow.diagram.providers.WebFlowParserProvider;

/**
 * Labels edited in place, parsed through the parser service into the model.
 */
public class MessageFormatParserTest {

	@Test
	public void editedLabelsSetTheirFeatures() throws Exception {
		VarType var = WebflowFactory.eINSTANCE.createVarType();
		Input input = WebflowFactory.eINSTANCE.createInput();
		// The elements are placed in a resource in a transactional editing domain's resource set
		// before the parse commands run against them.
		Resource resource = new XMIResourceImpl(URI.createURI("memory:/labels.xml"));
		resource.getContents().add(var);
		resource.getContents().add(input);
		TransactionalEditingDomain domain = GMFEditingDomainFactory.INSTANCE.createEditingDomain();
		domain.getResourceSet().getResources().add(resource);

		// typed as the label shows it, and as the editor shows it
		IAdaptable varHint = hint("viewState", "var", var);
		// The display form "name : class" sets both the name and the class.
		edit(varHint, "booking : com.example.Booking");
		assertEquals("booking", var.getName());
		assertEquals("com.example.Booking", var.getClass_());
		assertEquals("booking : com.example.Booking", parser(varHint).getPrintString(varHint, 0));
		// The editor form "name class value" changes the class; the name stays booking.
		edit(varHint, "booking class com.example.Hotel");
		assertEquals("com.example.Hotel", var.getClass_());

		IAdaptable inputHint = hint("flow", "input", input);
		// Three parts separated by keywords: name, then value, then type.
		edit(inputHint, "amount value 10 type int");
		assertEquals("amount", input.getName());
		assertEquals("10", input.getValue());
		assertEquals("int", input.getType());
		assertEquals("amount value 10 type int", parser(inputHint).getEditString(inputHint, 0));
		// a blank part unsets its feature; text in neither form is refused
		edit(inputHint, "amount value  type int");
		assertNull(input.getValue());
		// "amount" alone matches neither form and is refused.
		assertFalse(parser(inputHint).isValidEditString(inputHint, "amount").isOK());
	}

	@Test
	public void regionEditorKeysFindTheirRegion() throws Exception {
		// The evaluate label below the flow node, whose cell editor is a TextRegionCellEditor.
		final WebFlowLabel label = ((WebFlowNode) WebFlowViewManager.getInstance().getWebFlowNode("flow")
				.getDescendantView("evaluate")).getLabel(false);
		TestHost.syncExec(new Callable<Object>() {
			public Object call() {
				// The shell is disposed in the finally block, so a failed assertion still releases
				// it.
				Shell shell = new Shell();
				try {
					TextRegionCellEditor editor = (TextRegionCellEditor) label.getCellEditor();
					editor.create(shell);
					editor.setFormat(label.getEditorPattern());
					Text text = (Text) editor.getControl();
					// " result " deleted, Right in the expression
					text.setText("bookingService.x()  type ");
					text.setSelection(10);
					// No assertion follows; the key only has to be handled without an error.
					editor.keyReleaseOccured(key(text, SWT.ARROW_RIGHT));
					// separators without words: Tab goes from the first value to the second
					editor.setFormat("{0} : {1}");
					text.setText("a : b");
					text.setSelection(0);
					editor.keyReleaseOccured(key(text, SWT.TAB));
					// In "a : b" the first value spans 0 to 1 and the separator " : " spans 1 to
					// 4, so Tab selects "b" at 4 to 5.
					assertEquals(new Point(4, 5), text.getSelection());
					return null;
				} finally {
					shell.dispose();
				}
			}
		});
	}

	private static KeyEvent key(Text text, int keyCode) {
		// The event carries only the widget and the key code.
		Event event = new Event();
		event.widget = text;
		event.keyCode = keyCode;
		return new KeyEvent(event);
	}

	/**
	 * Finds the label of the named node below the parent node and pairs it with the element and
	 * the label's id.
	 */
	private static IAdaptable hint(String parentId, String nodeId, EObject element) {
		WebFlowLabel label = ((WebFlowNode) WebFlowViewManager.getInstance().getWebFlowNode(parentId).getDescendantView(nodeId))
				.getLabel(false);
		return new WebFlowParserProvider.WebFlowLabelParserHintAdapter(label, element, label.getId());
	}

	private static IParser parser(IAdaptable hint) {
		return ParserService.getInstance().getParser(hint);
	}

	/**
	 * Validates the text first, then runs the parse command directly rather than on a command
	 * stack.
	 */
	private static void edit(IAdaptable hint, String text) throws Exception {
		assertTrue(parser(hint).isValidEditString(hint, text).isOK());
		parser(hint).getParseCommand(hint, text, 0).execute(new NullProgressMonitor(), null);
	}
}
