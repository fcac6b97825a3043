/*
 * An IOException carrying a status code, with the code in decimal as its message.
 */
package com.talmeno.libs.http;

import java.io.IOException;

public final class HttpStatusException extends IOException{
	private int code;
	
	public HttpStatusException(int code){
		super(code+"");
		this.code = code;
	}

	@Override
	public final String toString() {	
		return "请求错误,返回码"+super.getMessage();
	}
	
	public final int getCode(){
		return code;
	}
	
}
