/*
 * Loads the sample booking flow once into its own editing domain, then asks for completion
 * proposals at a text offset. The processor comes from the parser the parser service hands out for
 * a given label. The proposals helper finds that label in the view manager by parent and node ids,
 * and fills a one-line text control with the input on the user interface thread. It records each
 * proposal as its display string, the text after applying it to a fresh document, and whether it
 * carries a real icon. The tests cover beans, methods, types, variable classes and view files,
 * plus beans defined through factories or target names.
 */
package org.zenlevik.spring.webflow.diagram.contentassist;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.gmf.runtime.common.ui.services.parser.ParserService;
import org.eclipse.gmf.runtime.emf.core.GMFEditingDomainFactory;
import org.eclipse.jface.contentassist.ISubjectControlContentAssistProcessor;
import org.eclipse.jface.contentassist.TextContentAssistSubjectAdapter;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zenlevik.spring.webflow.BeanImportType;
import org.zenlevik.spring.webflow.DocumentRoot;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.diagram.TestHost;
import org.zenlevik.spring.webflow.diagram.node.WebFlowLabel;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;
import org.zenlevik.spring.webflow.diagram.providers.WebFlowParserProvider;
import org.zenlevik.spring.webflow.util.TargetStateUtils;

/**
 * Content assist while editing labels of the sample flow, with the processor the label's parser
 * hands out.
 */
public class ContentAssistTest {

	/**
	 * Loaded once before all tests and shared; the factory-bean test edits a copy, so this
	 * instance keeps its original bean import.
	 */
	private static FlowType flow;

	@BeforeAll
	public static void loadFlow() throws Exception {
		// The second argument is the content type id used to pick the resource factory, instead of
		// one chosen from the file extension.
		Resource resource = GMFEditingDomainFactory.INSTANCE.createEditingDomain().getResourceSet().createResource(
				URI.createPlatformResourceURI("/webflow-sample/WebContent/WEB-INF/flows/booking/booking-flow.xml", true),
				"org.zenlevik.spring.webflow.flow");
		resource.load(null);
		// The first root object is the document root, and its flow is where the tests read states
		// and evaluations from.
		flow = ((DocumentRoot) resource.getContents().get(0)).getFlow();
	}

	@Test
	public void evaluateProposesBeansVariablesMethodsAndTypes() throws Exception {
		EObject evaluate = flow.getOnStart().getEvaluate().get(0);
		// The text holds an expression, then the words result and type with empty values; offset 0
		// puts the caret in the empty expression slot.
		List<String> start = proposals("flow", "evaluate", evaluate, " result  type ", 0);
		assertTrue(has(start, "bookingService") && has(start, "hotel"), start.toString());
		// Offset 15 is just after the dot in bookingService. (14 letters plus the dot), so methods
		// of that bean are expected.
		List<String> methods = proposals("flow", "evaluate", evaluate, "bookingService. result  type ", 15);
		assertTrue(has(methods, "createBooking(") && has(methods, "persistBooking("), methods.toString());
		// jdt.ui's method icons, not the missing image
		assertTrue(has(methods, "|icon"), methods.toString());
		// a bean after '(' replaces the word there
		List<String> argument = proposals("flow", "evaluate", evaluate, "bookingService.persistBooking(boo result  type ", 33);
		// Offset 33 is right after boo (15 for the bean and dot, 15 for persistBooking(, 3 for
		// boo), so applying the proposal turns boo into booking and leaves the rest of the line
		// unchanged.
		assertTrue(has(argument, "|bookingService.persistBooking(booking result  type "), argument.toString());
		// Offset 32 is the end of the text, after the partial class name in the type slot, so
		// class names completing com.example.Book are expected.
		List<String> types = proposals("flow", "evaluate", evaluate, "x result y type com.example.Book", 32);
		assertTrue(has(types, "|x result y type com.example.Booking"), types.toString());
		// For a var label the text is a name, then class and the class name; offset 24 is the end,
		// in the class slot.
		List<String> varTypes = proposals("viewState", "var", TargetStateUtils.getState(flow, "enterBookingDetails"),
				"v class com.example.Book", 24);
		assertTrue(has(varTypes, "|v class com.example.Booking"), varTypes.toString());
	}

	@Test
	public void beansMadeByFactoriesOrForTargetsAreProposed() throws Exception {
		// Writes a Spring beans file with one bean by class, one made by a factory bean's method
		// and one whose targetBeanName property names another bean; the finally block deletes it.
		IFile beans = TestHost.sampleProject().getFile("WebContent/WEB-INF/factory-beans.xml");
		beans.create(new ByteArrayInputStream(("<beans xmlns=\"http://www.springframework.org/schema/beans\" "
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.springframework.org/schema/beans "
				+ "http://www.springframework.org/schema/beans/spring-beans.xsd\"><bean id=\"booking\" class=\"com.example.Booking\"/>"
				+ "<bean id=\"made\" factory-bean=\"booking\" factory-method=\"copy\"/>"
				+ "<bean id=\"proxy\" class=\"com.example.Proxy\"><property name=\"targetBeanName\" value=\"booking\"/></bean></beans>")
				.getBytes("UTF-8")), true, null);
		FlowType flow = EcoreUtil.copy(ContentAssistTest.flow);
		// The copy goes into a new resource with the same URI as the loaded flow, so it has the
		// same location while the shared instance is left unchanged.
		new ResourceImpl(ContentAssistTest.flow.eResource().getURI()).getContents().add(flow);
		BeanImportType beanImport = flow.getBeanImport().get(0);
		// Points the first bean import at the new file, setting the resource feature reflectively
		// by name.
		beanImport.eSet(beanImport.eClass().getEStructuralFeature("resource"), "factory-beans.xml");
		try {
			List<String> beanNames = proposals("flow", "evaluate", flow.getOnStart().getEvaluate().get(0), " result  type ", 0);
			List<String> handlers = proposals("viewState", "exceptionHandler", flow, "", 0);
			for (String bean : new String[] { "made", "proxy" }) {
				// Each pattern ends with the separator, so it only matches a display string ending
				// in that bean name, in both lists.
				assertTrue(has(beanNames, bean + "|") && has(handlers, bean + "|"), beanNames + " " + handlers);
			}
		} finally {
			beans.delete(true, null);
		}
	}

	@Test
	public void viewProposesJspsRelativeToTheFlow() throws Exception {
		// Empty text at offset 0 for the reviewBooking view name; the JSP names are expected as
		// the applied text.
		List<String> views = proposals("viewState", "viewStateViewName", TargetStateUtils.getState(flow, "reviewBooking"), "", 0);
		assertTrue(has(views, "|enterBookingDetails.jsp") && has(views, "|reviewBooking.jsp"), views.toString());
	}

	/**
	 * Substring search over all proposal strings: a pattern ending in | matches a display string's
	 * end, and one starting with | matches the start of the applied text.
	 */
	private static boolean has(List<String> proposals, String text) {
		for (String proposal : proposals) {
			if (proposal.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * An image that could not be loaded is drawn as JFace's red square.
	 */
	private static boolean missing(Image image) {
		// Scans every pixel and reports the image as missing on the first visible pixel whose
		// palette color is pure red.
		ImageData data = image.getImageData();
		for (int y = 0; y < data.height; y++) {
			for (int x = 0; x < data.width; x++) {
				if (data.getAlpha(x, y) > 0 && new RGB(255, 0, 0).equals(data.palette.getRGB(data.getPixel(x, y)))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Each proposal as "display string|text after applying it", and "|icon" when it has an image
	 * that was loaded.
	 */
	private static List<String> proposals(String parentId, String nodeId, final EObject element, final String text,
			final int offset) throws Exception {
		// The label is looked up before switching threads, first the node for the parent id and
		// then its descendant view for the node id.
		final WebFlowLabel label = ((WebFlowNode) WebFlowViewManager.getInstance().getWebFlowNode(parentId)
				.getDescendantView(nodeId)).getLabel(false);
		return TestHost.syncExec(new Callable<List<String>>() {
			public List<String> call() {
				// The hint adapter joins label, model element and label id, and the parser service
				// picks the parser and its completion processor from it.
				IAdaptable hint = new WebFlowParserProvider.WebFlowLabelParserHintAdapter(label, element, label.getId());
				ISubjectControlContentAssistProcessor processor = (ISubjectControlContentAssistProcessor) ParserService
						.getInstance().getParser(hint).getCompletionProcessor(hint);
				// A short-lived shell hosts the Text control the processor reads its text from;
				// the finally block disposes it so no shell stays open.
				Shell shell = new Shell();
				try {
					Text control = new Text(shell, SWT.SINGLE);
					control.setText(text);
					List<String> proposals = new ArrayList<String>();
					for (ICompletionProposal proposal : processor.computeCompletionProposals(
							new TextContentAssistSubjectAdapter(control), offset)) {
						// Each proposal is applied to its own new document holding the original
						// text, so one proposal's edit never shows in the next one's result.
						Document document = new Document(text);
						proposal.apply(document);
						proposals.add(proposal.getDisplayString() + "|" + document.get()
								+ (proposal.getImage() != null && !missing(proposal.getImage()) ? "|icon" : ""));
					}
					return proposals;
				} finally {
					shell.dispose();
				}
			}
		});
	}
}
