/*
 * Login outcome: BaseResult plus mutable public fields for the channel user's token, id, name, raw
 * JSON and age.
 */
package com.ixdevel.mwsdk;

public class LoginResult extends BaseResult {

	public String extensionJson;

	public String sdkToken;

	public String sdkUserId;

	public String sdkUserName;

	public boolean hasAdult;

	public int userAge;

	public LoginResult(boolean success, int errorCode, String errorMsg) {
		super(success, errorCode, errorMsg);
	}
}
