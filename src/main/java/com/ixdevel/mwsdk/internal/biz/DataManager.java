/*
 * Keeps the game's listeners and the last role set. post hands each result to every listener. For
 * a purchase, getOrder asks SdkServer for an order number, sending the payment and the saved role
 * through DataReporter. pay then charges that order through ChannelProxy and posts the PayResult.
 * Config loading goes through InternalConfig, which reads the file only once.
 */
package com.ixdevel.mwsdk.internal.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.EventBean;
import com.ixdevel.mwsdk.ISdkEventListener;
import com.ixdevel.mwsdk.PayParams;
import com.ixdevel.mwsdk.PayResult;
import com.ixdevel.mwsdk.UserExtraData;
import com.ixdevel.mwsdk.a.ChannelProxy;
import com.ixdevel.mwsdk.a.DataReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import stub.SdkServer;

/**
 * Keeps the game's listeners (every result goes to each of them) and the role.
 */
public class DataManager {

	/**
	 * Delivery follows registration order; a listener added twice is called twice.
	 */
	private final List<ISdkEventListener> listeners = new ArrayList<>();

	private UserExtraData role;

	public void attachBaseContext(Context base) {
		InternalConfig.getInstance().load(base);
	}

	public void addListener(ISdkEventListener listener) {
		listeners.add(listener);
	}

	public void post(Consumer<ISdkEventListener> result) {
		// Iterates over a copy, so a listener that adds listeners or clears the list inside its
		// callback causes no ConcurrentModificationException; the change only affects later posts.
		for (ISdkEventListener listener : new ArrayList<>(listeners)) {
			result.accept(listener);
		}
	}

	/** Loads the config if it is not loaded yet. */
	public void init() {
		// InternalConfig.load returns at once if attachBaseContext already loaded the config.
		InternalConfig.getInstance().load(CHPlatform.getInstance().getBaseContext());
	}

	public void setRoleInfo(UserExtraData userExtraData) {
		// The role is kept for later order requests and reported with type "role" and null data.
		role = userExtraData;
		DataReporter.getInstance().report("role", null, userExtraData);
	}

	/** Asks the SDK server for an order number, then pays it through the channel. */
	public void getOrder(PayParams payParams) {
		// The request's data is PayParams' JSON and its role is the last one set, or null if
		// setRoleInfo never ran; the server's answer becomes the sdkOrder.
		pay(payParams, SdkServer.order(DataReporter.request("order", payParams, role)));
	}

	public void pay(PayParams payParams, String sdkOrder) {
		PayResult result = ChannelProxy.getInstance().pay(payParams, sdkOrder);
		post(listener -> listener.onPayResult(result));
	}

	public void event(EventBean eventBean, UserExtraData userExtraData) {
		// The report carries only the type and the role; its data is null.
		DataReporter.getInstance().report("event", null, userExtraData);
	}

	public void eventJson(String eventJson, UserExtraData userExtraData) {
		// The JSON text, e.g. {"level":3}, travels as the report's data string.
		DataReporter.getInstance().report("event", eventJson, userExtraData);
	}

	public void clear() {
		// After this, posted results reach no one until listeners are added again.
		listeners.clear();
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// The result code is passed as code, and a null Intent becomes the text "null".
		post(listener -> listener.onResult(requestCode, resultCode, String.valueOf(data)));
	}

	public void onRequestPermission(int requestCode, String[] permissions, int[] grantResults) {
		// For grants {0, -1} not all are granted, so the code is PERMISSION_DENIED (-1); {0} gives
		// PERMISSION_GRANTED (0). An empty array also gives 0, since allMatch is true on an empty
		// stream.
		int code = Arrays.stream(grantResults).allMatch(r -> r == PackageManager.PERMISSION_GRANTED)
				? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
		// The message is Arrays.toString of the names, e.g. "[a, b]".
		post(listener -> listener.onResult(requestCode, code, Arrays.toString(permissions)));
	}
}
