/*
 * Holds at most one channel, the one ChannelProxy.init registers, and relays each activity
 * lifecycle call to it as an event name plus its arguments. Calls are dropped silently while no
 * channel is registered, that is before init or after clear. Results go the other way: post
 * forwards them to DataManager, which hands each one to every game listener.
 */
package com.ixdevel.mwsdk.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.ixdevel.mwsdk.ISdkEventListener;
import com.ixdevel.mwsdk.internal.biz.DataManager;

import java.util.function.Consumer;

import stub.ChannelSdk;

/**
 * Relays the activity lifecycle to the channel that registered at its init, and hands the channel's
 * results to the DataManager's listeners.
 */
public class SdkEventManager {

	private final DataManager dataMgr;

	/**
	 * Null until register and again after clear; relay and onBackPressed check it before every
	 * use.
	 */
	private ChannelSdk channel;

	public SdkEventManager(DataManager dataMgr) {
		this.dataMgr = dataMgr;
	}

	/**
	 * Replaces any channel registered before.
	 */
	public void register(ChannelSdk channel) {
		this.channel = channel;
	}

	public void post(Consumer<ISdkEventListener> result) {
		dataMgr.post(result);
	}

	public void clear() {
		channel = null;
	}

	/**
	 * Arguments travel as varargs: onActivityResult(activity, 7, -1, null) reaches the channel as
	 * "onActivityResult" with four values, the ints boxed.
	 */
	private void relay(String event, Object... args) {
		if (channel != null) {
			channel.onLifecycle(event, args);
		}
	}

	public boolean onBackPressed() {
		// Without a channel the back key is reported as not consumed, and no channel is asked.
		return channel != null && channel.onBackPressed();
	}

	public void onCreate(Activity activity) {
		relay("onCreate", activity);
	}

	public void onStart(Activity activity) {
		relay("onStart", activity);
	}

	public void onPause(Activity activity) {
		relay("onPause", activity);
	}

	public void onResume(Activity activity) {
		relay("onResume", activity);
	}

	public void onNewIntent(Intent intent) {
		relay("onNewIntent", intent);
	}

	public void onStop(Activity activity) {
		relay("onStop", activity);
	}

	public void onDestroy(Activity activity) {
		relay("onDestroy", activity);
	}

	public void onRestart(Activity activity) {
		relay("onRestart", activity);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		relay("onConfigurationChanged", newConfig);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		relay("onActivityResult", activity, requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		relay("onRequestPermissionsResult", requestCode, permissions, grantResults);
	}
}
