/*
 * Collects shared view attributes once, when the bean method runs: startup time, local host name,
 * git branch and commit id if a GitProperties bean exists, then any attributes from the bound view
 * properties. The returned post-processor passes that one map to each UrlBasedViewResolver after
 * it is initialized, so views can read these values. The configuration loads only when the Servlet
 * class is on the classpath.
 */
package cn.belvevik.devops.autoconfigure.mvc;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Servlet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.support.MergedBeanDefinitionPostProcessor;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.info.GitProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.view.UrlBasedViewResolver;

@Configuration
@EnableConfigurationProperties(ViewPropertyies.class)
@ConditionalOnClass(Servlet.class)
public class DelegatingCommonsWebConfiguration {

	private static final Logger logger = LoggerFactory.getLogger(DelegatingCommonsWebConfiguration.class);

	@Autowired
	ViewPropertyies viewPropertyies;

	/**
	 * Read through a provider so a missing GitProperties bean does not fail startup.
	 */
	@Autowired
	ObjectProvider<GitProperties> gitProperties;

	@Bean
	public MergedBeanDefinitionPostProcessor mergedBeanDefinitionPostProcessor() {

		Map<String, Object> attributes = new HashMap<>();
		// Set when this bean is created, not per request, so every view sees the same timestamp.
		attributes.put("startupDate", new Date());
		try {
			attributes.put("hostName", InetAddress.getLocalHost().getHostName());
		} catch (UnknownHostException e) {
			// Falls back to an empty host name so the key is still present; the failure is only
			// logged.
			attributes.put("hostName", "");
			logger.error("", e);
		}
		// findAny is empty when no GitProperties bean exists, so both git keys are then left out.
		gitProperties.stream().findAny().ifPresent(gitInfo -> {
			attributes.put("gitBranch", gitInfo.getBranch());
			attributes.put("gitCommitId", gitInfo.getCommitId());
		});

		// Applied last, so a configured key such as hostName replaces the built-in value.
		if (null != viewPropertyies.getAttributes()) {
			attributes.putAll(viewPropertyies.getAttributes());
		}

		// Exposes the collected attributes as static attributes of every URL-based view resolver
		return new MergedBeanDefinitionPostProcessor() {

			@Override
			public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
				// Nothing is done before initialization; the bean passes through unchanged.
				return bean;
			}

			@Override
			public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
				// Runs after the resolver's own initialization; beans of any other type are
				// returned untouched.
				if (bean instanceof UrlBasedViewResolver) {
					((UrlBasedViewResolver) bean).setAttributesMap(attributes);
				}
				return bean;
			}

			// Required by the interface; bean definitions are left as they are.
			@Override
			public void postProcessMergedBeanDefinition(RootBeanDefinition beanDefinition, Class<?> beanType,
					String beanName) {
			}
		};
	}
}
