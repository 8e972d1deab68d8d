/*
 * Spring configuration that puts one DtoMappingJackson2HttpMessageConverter bean, built with its
 * no-argument constructor, into the application context.
 */
package com.yn.cloud.web.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class WebConfig {

	@Bean
	public DtoMappingJackson2HttpMessageConverter dtoMappingJackson2HttpMessageConverter() {
		return new DtoMappingJackson2HttpMessageConverter();
	}

}
