/*
 * Immutable outcome of an SDK call: a success flag, an error code and a message, set once in the
 * constructor. toString prints them under the runtime subclass's simple name, e.g.
 * PayResult{success=false, errorCode=-1, errorMsg=unpaid}.
 */
package com.ixdevel.mwsdk;

/**
 * Shared base of InitResult, LoginResult and PayResult.
 */
public class BaseResult {

	private final boolean success;

	private final int errorCode;

	private final String errorMsg;

	public BaseResult(boolean success, int errorCode, String errorMsg) {
		this.success = success;
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public boolean isSuccess() {
		return success;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{success=" + success + ", errorCode=" + errorCode
				+ ", errorMsg=" + errorMsg + "}";
	}
}
