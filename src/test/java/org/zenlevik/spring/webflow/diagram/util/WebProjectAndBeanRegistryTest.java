/*
 * Checks how the plug-in finds things in the sample web project. It covers the web folder a
 * content-assist processor works in, the view and bean-import files the open-editor policy
 * resolves, and null results for a project that has WebContent but no WEB-INF. It also checks that
 * the cached bean registry reads only the beans the flow imports, and that a jar inside the
 * project ends up on the bean class path. Every file or classpath entry a test adds is removed in
 * a finally block, so the shared sample project stays as it was.
 */
package org.zenlevik.spring.webflow.diagram.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.jupiter.api.Test;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.webproject.WebProjectFactoryRegistry;
import org.zenlevik.spring.webflow.BeanImportType;
import org.zenlevik.spring.webflow.DocumentRoot;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.ViewStateType;
import org.zenlevik.spring.webflow.diagram.TestHost;
import org.zenlevik.spring.webflow.diagram.contentassist.ViewContentAssistProcessor;
import org.zenlevik.spring.webflow.diagram.edit.policies.OpenEditorEditPolicy;

/**
 * The sample project's web layout as the plug-in finds it, and the Spring beans its flow imports.
 */
public class WebProjectAndBeanRegistryTest {

	/**
	 * Exposes the policy's file look-ups.
	 */
	private static class Opener extends OpenEditorEditPolicy {
		/**
		 * Passes straight through; the tests compare the result with file handles, so only path
		 * resolution is checked, not whether the file exists.
		 */
		IFile viewFile(ViewStateType viewState) {
			return getViewFile(viewState);
		}

		IFile beanImportFile(BeanImportType beanImport) {
			return getBeanImportFile(beanImport);
		}
	}

	private static FlowType sampleFlow() throws Exception {
		// Each call parses the flow into a new resource set, so the eSet in one test never changes
		// the flow another test sees.
		Resource resource = new ResourceSetImpl().createResource(URI.createPlatformResourceURI(
				"/webflow-sample/WebContent/WEB-INF/flows/booking/booking-flow.xml", true), "org.zenlevik.spring.webflow.flow");
		resource.load(null);
		return ((DocumentRoot) resource.getContents().get(0)).getFlow();
	}

	@Test
	public void webRootWebFolderAndResourcePath() throws Exception {
		IProject project = TestHost.sampleProject();
		FlowType flow = sampleFlow();
		ViewContentAssistProcessor views = new ViewContentAssistProcessor();
		views.setModel(flow);
		assertEquals(project.getFolder("WebContent"), views.getContext());
		// view names are read from the web folder, bean imports from WEB-INF under it
		ViewStateType review = flow.getViewState().get(1);
		// The view path is relative to the web folder, so the expected file is WebContent plus
		// this value.
		review.eSet(review.eClass().getEStructuralFeature("view"), "WEB-INF/flows/booking/reviewBooking.jsp");
		assertEquals(project.getFile("WebContent/WEB-INF/flows/booking/reviewBooking.jsp"), new Opener().viewFile(review));
		// The flow's first bean import is expected to resolve under WEB-INF inside the web folder.
		assertEquals(project.getFile("WebContent/WEB-INF/booking-beans.xml"), new Opener().beanImportFile(flow.getBeanImport().get(0)));

		// A separate project with only an empty WebContent folder; it is deleted in the finally
		// block even when an assertion fails.
		IProject plain = project.getWorkspace().getRoot().getProject("no-web-inf");
		plain.create(null);
		plain.open(null);
		try {
			plain.getFolder("WebContent").create(true, true, null);
			assertNull(WebProjectFactoryRegistry.getInstance().getWebProject(plain));
			assertNull(GenerationSpecificationUtils.getResourcePathForWebProject(plain));
		} finally {
			plain.delete(true, null);
		}
	}

	@Test
	public void registryHoldsTheImportedBeansOnly() throws Exception {
		IProject project = TestHost.sampleProject();
		// The file defines a bean but sits outside the flow's imports, so the registry must ignore
		// it even though it shares the WEB-INF folder.
		IFile other = project.getFile("WebContent/WEB-INF/other-beans.xml");
		other.create(new ByteArrayInputStream(("<beans xmlns=\"http://www.springframework.org/schema/beans\" "
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.springframework.org/schema/beans "
				+ "http://www.springframework.org/schema/beans/spring-beans.xsd\"><bean id=\"other\" class=\"com.example.Booking\"/></beans>")
				.getBytes("UTF-8")), true, null);
		try {
			// Built from the project and the flow's imports: two beans, booking then
			// bookingService, and a lookup of the unimported bean gives null.
			CachedBeanRegistry registry = CachedBeanRegistry.getInstance(project, sampleFlow());
			List<BeanDefinitionWrapper> beans = registry.getBeanDefinitions();
			assertEquals(2, beans.size());
			assertEquals("booking", beans.get(0).getBeanName());
			assertEquals("com.example.Booking", beans.get(0).getBeanDefinition().getBeanClassName());
			assertEquals("bookingService", beans.get(1).getBeanName());
			assertEquals("com.example.BookingService", beans.get(1).getBeanDefinition().getBeanClassName());
			assertNull(registry.getBeanDefinition("other"));
		} finally {
			other.delete(true, null);
		}
	}

	@Test
	public void libraryInsideTheProjectIsOnTheBeanClassPath() throws Exception {
		IProject project = TestHost.sampleProject();
		IFile jar = project.getFile("WebContent/WEB-INF/library.jar");
		// An empty jar is enough, because only its path on the class path is checked.
		jar.create(new ByteArrayInputStream(new byte[0]), true, null);
		IJavaProject javaProject = JavaCore.create(project);
		IClasspathEntry[] classpath = javaProject.getRawClasspath();
		IClasspathEntry[] withJar = Arrays.copyOf(classpath, classpath.length + 1);
		// The entry uses the workspace full path, with no source attachment.
		withJar[classpath.length] = JavaCore.newLibraryEntry(jar.getFullPath(), null, null);
		javaProject.setRawClasspath(withJar, null);
		try {
			// The workspace path must be turned into the file-system location of the jar for its
			// URL to appear in the array.
			assertTrue(Arrays.asList(JDTUtils.getClasspathAsURLArray(javaProject)).contains(jar.getLocation().toFile().toURL()));
		} finally {
			// The original raw class path is put back before the jar is deleted.
			javaProject.setRawClasspath(classpath, null);
			jar.delete(true, null);
		}
	}
}
