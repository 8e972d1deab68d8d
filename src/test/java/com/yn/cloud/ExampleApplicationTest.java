/*
 * Integration tests that run ExampleApplication through MockMvc with the full Boot context. They
 * check that bodies are wrapped as code, msg and data, that dates are formatted as text, and how
 * exceptions become codes or an HTML error page.
 */
package com.yn.cloud;

import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class ExampleApplicationTest {

	@Autowired
	private MockMvc mvc;

	@Test
	public void wrapsBodyAndFormatsDate() throws Exception {
		String body = mvc.perform(get("/hello?name=Ann")).andExpect(jsonPath("$.code").value("200"))
				.andExpect(jsonPath("$.data.name").value("Ann")).andReturn().getResponse().getContentAsString();
		// The time field must be a quoted string: a four-digit year, two-digit month and day
		// joined by dashes, then a space and colon-separated hour, minute and second.
		assertTrue(body, body.matches(".*\"time\":\"\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\".*"));
	}

	@Test
	public void runtimeExceptionGives400AndKeepsNullData() throws Exception {
		// A RuntimeException must give code 400 with its message as msg. Data must be written as
		// an explicit null, not left out.
		mvc.perform(get("/fail?msg=boom")).andExpect(jsonPath("$.code").value("400"))
				.andExpect(jsonPath("$.msg").value("boom")).andExpect(content().string(containsString("\"data\":null")));
	}

	@Test
	public void checkedExceptionGives500() throws Exception {
		mvc.perform(get("/fail?msg=boom&checked=true")).andExpect(jsonPath("$.code").value("500"));
	}

	@Test
	public void constraintViolationGives400() throws Exception {
		mvc.perform(get("/hello?name=")).andExpect(jsonPath("$.code").value("400"));
	}

	@Test
	public void pageRequestShowsErrorView() throws Exception {
		// When text/html is accepted, the error page must show the exception message as element
		// text.
		mvc.perform(get("/page?msg=boom").accept("text/html")).andExpect(content().string(containsString(">boom<")));
	}

}
