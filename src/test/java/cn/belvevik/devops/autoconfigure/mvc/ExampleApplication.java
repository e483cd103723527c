package cn.belvevik.devops.autoconfigure.mvc;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;

/**
 * Example application: its one page shows the view attributes that the library hands to FreeMarker.
 */
@SpringBootApplication
@EnableBelvevikMVC
@Controller
public class ExampleApplication {

	@GetMapping("/")
	public String index() {
		return "index";
	}

	public static void main(String[] args) {
		SpringApplication.run(ExampleApplication.class, args);
	}
}
