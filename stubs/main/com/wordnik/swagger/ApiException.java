// Stand-in for the store server's client: a refused call and its HTTP code.
package com.wordnik.swagger;

public class ApiException extends Exception {
	private final int code;

	public ApiException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
