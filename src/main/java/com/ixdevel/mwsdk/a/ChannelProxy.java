/*
 * Lazily created bridge to the channel SDK (ChannelSdk.get()): each call runs synchronously, turns
 * the channel's answer into a result object and posts it to the game's listeners. Posting goes
 * through CHPlatform's SdkEventManager to DataManager, which hands each result to every registered
 * listener. init also registers the channel with SdkEventManager, so lifecycle events reach the
 * channel only after it. pay differs: it returns its PayResult, and DataManager.pay posts it.
 */
package com.ixdevel.mwsdk.a;

import android.os.Bundle;

import com.ixdevel.mwsdk.CHMethod;
import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.ISdkEventListener;
import com.ixdevel.mwsdk.ISpecialListener;
import com.ixdevel.mwsdk.InitResult;
import com.ixdevel.mwsdk.LoginResult;
import com.ixdevel.mwsdk.PayParams;
import com.ixdevel.mwsdk.PayResult;
import com.ixdevel.mwsdk.UserExtraData;

import org.json.JSONObject;

import java.util.function.Consumer;

import stub.ChannelSdk;

/**
 * The channel proxy: drives the channel's SDK and posts its answers to the game's listeners.
 */
public class ChannelProxy {

	private static ChannelProxy instance;

	/**
	 * Created on the first call; every later call returns the same object.
	 */
	public static ChannelProxy getInstance() {
		if (instance == null) {
			instance = new ChannelProxy();
		}
		return instance;
	}

	private static void post(Consumer<ISdkEventListener> result) {
		CHPlatform.getInstance().getSdkEventManager().post(result);
	}

	/** Channel init; the channel then gets the activity lifecycle. */
	public void init() {
		CHPlatform platform = CHPlatform.getInstance();
		boolean ok = ChannelSdk.get().init(platform.getActivity(), platform.getChannelInfo().getAppId());
		// Registered whether or not init succeeded, so lifecycle events are relayed to the channel
		// either way.
		platform.getSdkEventManager().register(ChannelSdk.get());
		// A successful init gives (true, 0, ""); a failed one gives (false, -1, "channel init
		// failed").
		InitResult result = new InitResult(ok, ok ? 0 : -1, ok ? "" : "channel init failed");
		post(listener -> listener.onInitResult(result));
	}

	public void login() {
		LoginResult result = loginResult(ChannelSdk.get().login());
		post(listener -> listener.onLoginResult(result));
	}

	public void switchLogin() {
		LoginResult result = loginResult(ChannelSdk.get().switchAccount());
		post(listener -> listener.onSwitchLogin(result));
	}

	public void logout() {
		ChannelSdk.get().logout();
		post(ISdkEventListener::onLogout);
	}

	/** The channel's exit dialog */
	public void exit() {
		// onExit is posted only when the channel runs the callback, so nothing reaches the game
		// until the dialog answers.
		ChannelSdk.get().showExitDialog(CHPlatform.getInstance().getActivity(),
				() -> post(ISdkEventListener::onExit));
	}

	public void setRoleInfo(UserExtraData userExtraData) {
		ChannelSdk.get().setRole(userExtraData.toString());
	}

	public boolean isSupportMethod(CHMethod method) {
		// Matched by enum constant name, so CHMethod.Exit asks the channel about "Exit".
		return ChannelSdk.get().isSupport(method.name());
	}

	public void logEvent(String eventId, Bundle params) {
		ChannelSdk.get().logEvent(eventId, params);
	}

	public void specialEvent(String eventName, ISpecialListener listener) {
		// The listener is called synchronously on the calling thread with the channel's raw
		// answer.
		listener.onCallBack(ChannelSdk.get().special(eventName));
	}

	/** Pays the order through the channel. */
	public PayResult pay(PayParams payParams, String sdkOrder) {
		// The channel is paid with the SDK order number and PayParams' price. For a price of 600
		// that the channel does not pay, the result is (false, -1, "unpaid", orderID, extension,
		// sdkOrder).
		boolean paid = ChannelSdk.get().pay(sdkOrder, payParams.getPrice());
		return new PayResult(paid, paid ? 0 : -1, paid ? "" : "unpaid", payParams.getOrderID(),
				payParams.getExtension(), sdkOrder);
	}

	private static LoginResult loginResult(JSONObject user) {
		// A null user means failure; the user fields then stay null.
		if (user == null) {
			return new LoginResult(false, -1, "login failed");
		}
		LoginResult result = new LoginResult(true, 0, "");
		// optString returns "" for a missing key, so a user object without "token" gives sdkToken
		// "" rather than null.
		result.extensionJson = user.toString();
		result.sdkToken = user.optString("token");
		result.sdkUserId = user.optString("uid");
		result.sdkUserName = user.optString("name");
		return result;
	}
}
