/*
 * Checks that the view attributes the library builds reach views. One test renders the example's
 * page through MockMvc and looks for built-in host, startup and git values plus a configured one.
 * The other two tests start a separate example application with extra arguments and inspect the
 * map handed to its default JSP view resolver. They show that a configured key overrides a
 * built-in one, and that without git properties or configuration files only hostName and
 * startupDate remain.
 */
package cn.belvevik.devops.autoconfigure.mvc;

import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.net.InetAddress;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.servlet.view.InternalResourceViewResolver;

@SpringBootTest
@AutoConfigureMockMvc
class DelegatingCommonsWebConfigurationTests {

	@Autowired
	MockMvc mockMvc;

	@Test
	void freeMarkerPageShowsBuiltInAndConfiguredAttributes() throws Exception {
		// Each expected value is followed by "<", so a match fails if the rendered value runs on
		// past the expected text.
		mockMvc.perform(get("/")).andExpect(status().isOk()).andExpect(content().string(allOf(
				containsString("hostName: " + InetAddress.getLocalHost().getHostName() + "<"),
				containsString("startupDate: "), containsString("gitBranch: main<"),
				containsString("gitCommitId: 3f2a9c1d8e7b6a5f4e3d2c1b0a9f8e7d6c5b4a39<"),
				containsString("owner: devops team<"))));
	}

	@Test
	void configuredAttributeWinsOverBuiltInKey() {
		assertEquals("release", defaultResolverAttributes("--belvevik.view.attributes.gitBranch=release").get("gitBranch"));
	}

	@Test
	void withoutGitPropertiesOrConfiguredAttributesOnlyHostNameAndStartupDateRemain() {
		// spring.config.name=none stops the application properties from loading, so no configured
		// attributes are present.
		assertEquals(Set.of("hostName", "startupDate"), defaultResolverAttributes(
				"--spring.info.git.location=classpath:missing.properties", "--spring.config.name=none").keySet());
	}

	// Starts the example on its own and reads the map that its default JSP view resolver received.
	private static Map<String, Object> defaultResolverAttributes(String... args) {
		// Port 0 lets the embedded server take any free port, and try-with-resources closes each
		// separate context once its map is read.
		try (ConfigurableApplicationContext context = new SpringApplicationBuilder(ExampleApplication.class)
				.properties("server.port=0").run(args)) {
			return context.getBean(InternalResourceViewResolver.class).getAttributesMap();
		}
	}
}
