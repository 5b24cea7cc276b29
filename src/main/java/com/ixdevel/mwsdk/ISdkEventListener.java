/*
 * Receives the SDK's results: init, login, switch, logout, payment, exit, and onResult for
 * activity and permission answers.
 */
package com.ixdevel.mwsdk;

/**
 * 原子SDK 登陆，充值相关事件的监听器
 */
public interface ISdkEventListener {

	void onResult(int type, int code, String msg);

	void onInitResult(InitResult initResult);

	void onLoginResult(LoginResult loginResult);

	void onSwitchLogin(LoginResult loginResult);

	void onLogout();

	void onPayResult(PayResult payResult);

	void onExit();
}
