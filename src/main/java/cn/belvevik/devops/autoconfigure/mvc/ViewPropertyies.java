package cn.belvevik.devops.autoconfigure.mvc;

import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Static view attributes configured under belvevik.view.attributes.*; null when none are set.
 */
@ConfigurationProperties(prefix = "belvevik.view")
public class ViewPropertyies {

	private Map<String, Object> attributes;

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, Object> attributes) {
		this.attributes = attributes;
	}
}
