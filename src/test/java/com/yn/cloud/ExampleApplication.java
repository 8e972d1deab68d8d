/*
 * Spring Boot application and controller that the tests drive. /hello returns a map of the name
 * and the current Date. /fail throws a checked or an unchecked exception, chosen by a flag. /page
 * sets a header and then throws.
 */
package com.yn.cloud;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;
import javax.validation.constraints.Size;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@SpringBootApplication
@RestController
@Validated
public class ExampleApplication {

	public static void main(String[] args) {
		SpringApplication.run(ExampleApplication.class, args);
	}

	@GetMapping("/hello")
	public Map<String, Object> hello(@RequestParam @Size(min = 1) String name) {
		Map<String, Object> map = new HashMap<>();
		map.put("name", name);
		map.put("time", new Date());
		return map;
	}

	@GetMapping("/fail")
	public void fail(@RequestParam String msg, @RequestParam(defaultValue = "false") boolean checked) throws Exception {
		// With checked=true a plain Exception is thrown, which the tests expect as code 500 rather
		// than 400.
		if (checked) {
			throw new Exception(msg);
		}
		throw new RuntimeException(msg);
	}

	@GetMapping("/page")
	public void page(@RequestParam String msg, HttpServletResponse response) {
		response.setHeader("Accept", "text/html");
		throw new RuntimeException(msg);
	}

}
