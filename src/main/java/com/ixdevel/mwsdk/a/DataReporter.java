package com.ixdevel.mwsdk.a;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.UserExtraData;
import com.ixdevel.mwsdk.internal.biz.InternalConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import stub.SdkServer;

/**
 * The SDK's data reporter: sends reports to the SDK server.
 */
public class DataReporter {

	private static DataReporter instance;

	public static DataReporter getInstance() {
		if (instance == null) {
			instance = new DataReporter();
		}
		return instance;
	}

	public void reportStart() {
		report("start", null, null);
	}

	public void report(String type, String data, UserExtraData role) {
		SdkServer.report(request(type, data, role));
	}

	/** A request to the SDK server as JSON: its type, the app, the currency mode, data and role. */
	public static String request(String type, Object data, UserExtraData role) {
		Map<String, Object> request = new HashMap<>();
		request.put("type", type);
		request.put("appId", CHPlatform.getInstance().getChannelInfo().getAppId());
		request.put("isSeaSDK", InternalConfig.getInstance().getIsSeaSDK());
		request.put("data", Objects.toString(data, null));
		request.put("role", Objects.toString(role, null));
		return new JSONObject(request).toString();
	}
}
