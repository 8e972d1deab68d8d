/*
 * Three outcomes with the status codes, kept as strings, that ResponseDTO carries.
 */
package com.yn.cloud.dto;

public enum StatusCodeEnum {
	OK("200"), BAD_REQUEST("400"), INTERNAL_SERVER_ERROR("500");

	private final String value;

	StatusCodeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
