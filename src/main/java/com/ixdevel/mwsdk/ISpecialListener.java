/*
 * Receives a special event's answer as one string.
 */
package com.ixdevel.mwsdk;

/**
 * 挂载监听事件的回调
 */
public interface ISpecialListener {

	void onCallBack(String result);
}
