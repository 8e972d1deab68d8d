/*
 * A Jackson message converter that wraps every controller return value not already a ResponseDTO
 * in one before serializing it, and formats dates with a fixed pattern.
 */
package com.yn.cloud.web.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.yn.cloud.dto.ResponseDTO;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;

import org.springframework.http.HttpOutputMessage;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

public class DtoMappingJackson2HttpMessageConverter extends
		MappingJackson2HttpMessageConverter {

	@Override
	protected void writeInternal(Object object, Type type,
			HttpOutputMessage outputMessage) throws IOException,
			HttpMessageNotWritableException {
		// 统一整理返回值
		if (!(object instanceof ResponseDTO)) {
			// A null return value also goes through here, since null is never an instance of
			// ResponseDTO.
			object = ResponseDTO.newInstance(object);
		}
		if(object == null){
			object = ResponseDTO.newInstance(null);
		}

		super.writeInternal(object, type, outputMessage);
	}

	@Override
	protected void init(ObjectMapper objectMapper) {
		// 统一日期往js传值的格式转化
		objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		// The pattern gives a 24-hour time to the second, with no time zone in the text.
		super.init(objectMapper);
	}

}
