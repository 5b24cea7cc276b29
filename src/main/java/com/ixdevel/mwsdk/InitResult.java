/*
 * BaseResult with nothing added, used to report channel initialisation.
 */
package com.ixdevel.mwsdk;

public class InitResult extends BaseResult {

	public InitResult(boolean success, int errorCode, String errorMsg) {
		super(success, errorCode, errorMsg);
	}
}
