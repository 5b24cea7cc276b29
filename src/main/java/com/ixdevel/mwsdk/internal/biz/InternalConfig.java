/*
 * Lazily created holder for the properties read from the asset mwsdk_config.properties. load reads
 * it once; a non-null channelInfo marks it as loaded. isSeaSDK starts from IsSeaSDK, is 0 when
 * that key is missing, and can be changed with setIsSeaSDK. DataReporter sends it with every
 * request.
 */
package com.ixdevel.mwsdk.internal.biz;

import android.content.Context;

import com.ixdevel.mwsdk.ChannelInfo;
import com.ixdevel.mwsdk.SourceInfo;
import com.ixdevel.mwsdk.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The shipped config (assets/mwsdk_config.properties), loaded once a context is known.
 */
public class InternalConfig {

	private static final String TAG = "InternalConfig";

	private static InternalConfig instance;

	private final Properties config = new Properties();

	private ChannelInfo channelInfo;

	private SourceInfo sourceInfo;

	private int isSeaSDK;

	public static InternalConfig getInstance() {
		if (instance == null) {
			instance = new InternalConfig();
		}
		return instance;
	}

	/** Reads the config unless it is already loaded. */
	public void load(Context context) {
		// Every later call returns here, so a second context never reloads the file.
		if (channelInfo != null) {
			return;
		}
		try (InputStream in = context.getAssets().open("mwsdk_config.properties")) {
			config.load(in);
		} catch (IOException e) {
			// A read error is only logged; the code goes on with whatever was read, and
			// channelInfo is still set, so no retry happens.
			LogUtil.e(TAG, "load", e);
		}
		channelInfo = new ChannelInfo(config);
		sourceInfo = new SourceInfo();
		// A missing IsSeaSDK key reads as "0", so the value is 0.
		isSeaSDK = Integer.parseInt(config.getProperty("IsSeaSDK", "0"));
	}

	public String get(String key) {
		// Returns null for an absent key, e.g. GMPay when the file lacks it.
		return config.getProperty(key);
	}

	public ChannelInfo getChannelInfo() {
		return channelInfo;
	}

	public SourceInfo getSourceInfo() {
		return sourceInfo;
	}

	public int getIsSeaSDK() {
		return isSeaSDK;
	}

	public void setIsSeaSDK(int isSeaSDK) {
		// The new value lasts for the process, since load never reads the file again.
		this.isSeaSDK = isSeaSDK;
	}
}
