package org.zenlevik.spring.webflow.diagram.util;

import org.springframework.beans.factory.config.BeanDefinition;

/**
 * A Spring bean definition under the name it is registered with; ordered by bean name.
 */
public class BeanDefinitionWrapper implements Comparable<BeanDefinitionWrapper> {
	private String beanName;
	private BeanDefinition beanDefinition;

	public String getBeanName() {
		return beanName;
	}

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}

	public BeanDefinition getBeanDefinition() {
		return beanDefinition;
	}

	public void setBeanDefinition(BeanDefinition beanDefinition) {
		this.beanDefinition = beanDefinition;
	}

	public int compareTo(BeanDefinitionWrapper other) {
		return beanName.compareTo(other.beanName);
	}
}
