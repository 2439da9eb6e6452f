/*
 * Parses the Spring XML files that apply to a flow model into an in-memory bean definition
 * registry and answers name and definition queries from it. getInstance builds a new instance on
 * each call, and its constructor calls load. Load gathers config files from the extension-point
 * providers plus the flow's bean imports, turns them into file URLs and feeds them to a reader
 * bound to the project's class loader. The reader owns the registry, so every query needs load to
 * have run, and a second load replaces the reader and all its definitions.
 */
package org.zenlevik.spring.webflow.diagram.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.springframework.beans.PropertyValue;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.TypedStringValue;
import org.springframework.beans.factory.parsing.SourceExtractor;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.SimpleBeanDefinitionRegistry;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.annotation.ScannedGenericBeanDefinition;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.util.ClassUtils;

/**
 * A wrapper of bean registry which loads and caches all the bean definitions in
 * a zenlevik project
 * 
 */
public class CachedBeanRegistry {
	private XmlBeanDefinitionReader reader;

	private EObject model;

	private CachedBeanRegistry(IProject project, EObject model) {
		load(project, model);
	}

	/**
	 * Reload spring beans indexed for a flow model
	 * 
	 * @param project
	 * @param model
	 */
	public void load(IProject project, EObject model) {
		// A set, so a file that is both provided and imported is parsed once; the path conversion
		// also removes duplicate URLs.
		Set<IFile> springConfigFiles = new HashSet<IFile>();

		reader = createBeanReader(project);
		this.model = model;

		// Both lookups go through FlowUtils.getFlowType; when it gives null, getBeanImports
		// contributes no files.
		springConfigFiles.addAll(SpringUtils.getSpringConfigFiles(FlowUtils.getFlowType(model)));
		springConfigFiles.addAll(SpringUtils.getBeanImports(project, FlowUtils.getFlowType(model)));

		String[] springConfigFileNamesArray = SpringUtils.convertSpringConfigFilesToAbsolutePaths(new ArrayList<IFile>(springConfigFiles));
		getBeanDefinitionReader().loadBeanDefinitions(springConfigFileNamesArray);
	}

	public static CachedBeanRegistry getInstance(IProject project, EObject model) {
		return new CachedBeanRegistry(project, model);
	}

	/**
	 * Each reader gets a fresh SimpleBeanDefinitionRegistry, and class names in the XML resolve
	 * through a class loader built for the Java project with Spring's default class loader passed
	 * in.
	 */
	public static XmlBeanDefinitionReader createBeanReader(IProject project) {
		IJavaProject javaProject = JavaCore.create(project);

		ClassLoader classLoader = JDTUtils.getClassLoaderForProject(javaProject, ClassUtils.getDefaultClassLoader());

		SimpleBeanDefinitionRegistry beanRegistry = new SimpleBeanDefinitionRegistry();
		XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader(beanRegistry);
		reader.setResourceLoader(new PathMatchingResourcePatternResolver(classLoader));
		reader.setSourceExtractor(new IdenticalSourceExtractor());

		return reader;
	}

	/**
	 * Keeps the raw source object the XML reader offers as each definition's source, where
	 * Spring's default extractor would store null.
	 */
	private static class IdenticalSourceExtractor implements SourceExtractor {
		public Object extractSource(Object sourceCandidate, Resource definingResource) {
			return sourceCandidate;
		}
	}

	public XmlBeanDefinitionReader getBeanDefinitionReader() {
		return reader;
	}

	public BeanDefinitionRegistry getBeanDefinitionRegistry() {
		return reader.getRegistry();
	}

	/**
	 * Gets the names of all beans
	 * 
	 * @return
	 */
	public List<String> getBeanDefinitionNames() {
		List<String> beanNames = new ArrayList<String>();
		for (String beanName : getBeanDefinitionRegistry().getBeanDefinitionNames()) {
			// Names beginning with org.springframework, such as generated names of infrastructure
			// beans, and scopedTarget, the hidden targets of scoped proxies, are withheld from
			// callers.
			if (beanName.startsWith("org.springframework")) {
				continue;
			}
			if (beanName.startsWith("scopedTarget")) {
				continue;
			}
			beanNames.add(beanName);
		}
		return beanNames;
	}
	
	public List<BeanDefinitionWrapper> getBeanDefinitions() {
		List<BeanDefinitionWrapper> beanDefinitions = new ArrayList<BeanDefinitionWrapper>();
		
		for (String beanName : getBeanDefinitionNames()) {
			if (beanName.startsWith("org.springframework")) {
				continue;
			}
			if (beanName.startsWith("scopedTarget")) {
				continue;
			}
			BeanDefinitionWrapper beanDefinition = getBeanDefinition(beanName);
			if (beanDefinition != null) {
				beanDefinitions.add(beanDefinition);
			}
		}
		// Sorted by BeanDefinitionWrapper's natural ordering; names whose lookup gives null are
		// dropped first.
		Collections.sort(beanDefinitions);
		return beanDefinitions;
	}

	/**
	 * Gets bean definition with given bean name
	 * 
	 * @param beanName
	 * @return
	 */
	public BeanDefinitionWrapper getBeanDefinition(String beanName) {
		// Spring's simple registry throws for an unknown name, so it is asked first: callers get null.
		if (reader.getRegistry().containsBeanDefinition(beanName)) {
			BeanDefinition beanDefinition = reader.getRegistry().getBeanDefinition(beanName);
			// Component-scanned definitions registered under a dotted name such as com.example.Foo
			// are withheld, while a scanned bean named foo is returned.
			if (beanDefinition instanceof ScannedGenericBeanDefinition && beanName.indexOf(".") != -1) {
				return null;
			}
			
			// A bean with a targetBeanName property is described by its target's definition but
			// keeps its own name. The XML reader holds a plain value as a TypedStringValue.
			PropertyValue propertyValue = beanDefinition.getPropertyValues().getPropertyValue("targetBeanName");
			if (propertyValue != null) {
				Object value = propertyValue.getValue();
				String targetBeanName = value instanceof TypedStringValue ? ((TypedStringValue) value).getValue() : (String) value;
				// Only one level of target is followed, and an unregistered target name makes the
				// registry throw.
				beanDefinition = reader.getRegistry().getBeanDefinition(targetBeanName);
			}
			
			BeanDefinitionWrapper beanDefinitionWrapper = new BeanDefinitionWrapper();
			beanDefinitionWrapper.setBeanName(beanName);
			beanDefinitionWrapper.setBeanDefinition(beanDefinition);

			return beanDefinitionWrapper;
		} else
			return null;
	}
}
