/*
 * Turns any exception thrown by a controller into either an error view or a JSON ResponseDTO body,
 * with HTTP status 200 set on both handlers. Both handlers follow the same path: isRequestForPage
 * checks the Accept headers, then redirectExceptionPage builds the view or writeExceptionJSON
 * writes the body straight to the servlet response. The kind of error is carried only by the
 * status code inside the body.
 */
package com.yn.cloud.web.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.yn.cloud.dto.ResponseDTO;
import com.yn.cloud.dto.StatusCodeEnum;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.ConstraintViolationException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;

@ControllerAdvice
public class ControllerExceptionHandler {
	private static final String ERROR_PAGE_PATH = "error/error";

	/**
	 * Catches any exception that no more specific handler matches; since the HTTP status stays
	 * 200, clients must read the status code inside the JSON body.
	 */
	@ResponseStatus(value = HttpStatus.OK)
	@ExceptionHandler(value = Exception.class)
    public Object handleBusinessException(Exception e, HttpServletRequest request,HttpServletResponse response) throws IOException{
		System.out.println("e.getMessage():"+e.getMessage());
		System.out.println("e.getLocalizedMessage():"+e.getLocalizedMessage());
		System.out.println("e.getClass():"+e.getClass());
		e.printStackTrace();
	
		if (isRequestForPage(request,response)) {
			return redirectExceptionPage(e);
		}else{
			writeExceptionJSON(e, response);
		}
		
		// Null is returned on the JSON path because the body has already been written and the
		// writer closed.
		return null;
	}
	
	/**
	 * Spring picks the closest matching exception type, so a ConstraintViolationException comes
	 * here instead of the generic handler; unlike that handler, it prints only the stack trace.
	 */
	@ResponseStatus(value = HttpStatus.OK)
	@ExceptionHandler(value = ConstraintViolationException.class)
    public Object handleBusinessException(ConstraintViolationException e, HttpServletRequest request,HttpServletResponse response) throws IOException{
		e.printStackTrace();
		if (isRequestForPage(request,response)) {
			return redirectExceptionPage(e);
		}else{
			writeExceptionJSON(e, response);
		}
		
		return null;
	}


	private Boolean isRequestForPage(HttpServletRequest request,HttpServletResponse response) {
		String requestAccept = request.getHeader("Accept");
		String responseAccept = response.getHeader("Accept");
		if(StringUtils.containsAny(requestAccept, "html","*/*") && StringUtils.containsAny(responseAccept, "html"))
			return true;
		else
			return false;
	}
	

	private ModelAndView redirectExceptionPage(Exception e) {
		ModelAndView mv = new ModelAndView();
		mv.setViewName(ERROR_PAGE_PATH);
		// The same message goes under both error and msg, so the view can read either key.
		mv.addObject("error", e.getMessage());
		mv.addObject("msg", e.getMessage());
		return mv;
	}
	
	private void writeExceptionJSON(Exception e, HttpServletResponse response) {
		response.setCharacterEncoding(StandardCharsets.UTF_8.name());
		response.setContentType(MediaType.APPLICATION_JSON_VALUE + "; charset=UTF-8");
		String statusCode = StatusCodeEnum.OK.getValue();
		// The OK default is always overwritten: a RuntimeException such as
		// IllegalArgumentException gives BAD_REQUEST, and a checked one such as IOException gives
		// INTERNAL_SERVER_ERROR.
		if(e instanceof RuntimeException){
			statusCode = StatusCodeEnum.BAD_REQUEST.getValue();
		}else{
			statusCode = StatusCodeEnum.INTERNAL_SERVER_ERROR.getValue();
		}
		
		try {
			// 输出时保留值为null的字段
			response.getWriter().write(JSON.toJSONString(ResponseDTO.newInstance(statusCode, e.getMessage(), null),SerializerFeature.WriteMapNullValue));
			response.getWriter().flush();
			// Closing the writer commits the response, so nothing more can be written to it
			// afterwards.
			response.getWriter().close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

}
