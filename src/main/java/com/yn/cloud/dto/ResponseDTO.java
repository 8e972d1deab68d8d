/*
 * Immutable envelope that pairs a string status code and a message with any payload. It can only
 * be built through the static factories, because the constructor is private.
 */
package com.yn.cloud.dto;

public class ResponseDTO {
	private final String code;
	private final String msg;
	private final Object data;

	private ResponseDTO(String code, String msg, Object data) {
		this.code = code;
		this.msg = msg;
		this.data = data;
	}

	/**
	 * Success shortcut that takes its code from OK, which is "200", and leaves msg null.
	 */
	public static ResponseDTO newInstance(Object data) {
		return newInstance(StatusCodeEnum.OK.getValue(), null, data);
	}

	public static ResponseDTO newInstance(String code, String msg, Object data) {
		return new ResponseDTO(code, msg, data);
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Object getData() {
		return data;
	}
}
