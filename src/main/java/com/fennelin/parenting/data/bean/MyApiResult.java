package com.fennelin.parenting.data.bean;

/**
 * The server's reply envelope: {"code":int,"errMsg":string,"result":...}. code 0 means success.
 */
public class MyApiResult<T> {
	private int code;
	private String errMsg;
	private T result;

	public MyApiResult() {
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}
}
