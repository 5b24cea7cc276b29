/*
 * Read-only view over the loaded config Properties: each getter returns the value under one fixed
 * key, or null when the key is absent.
 */
package com.ixdevel.mwsdk;

import java.util.Properties;

/**
 * 渠道配置信息, read from the shipped config.
 */
public class ChannelInfo {

	/**
	 * Kept by reference, so values loaded into the same Properties later show through.
	 */
	private final Properties config;

	public ChannelInfo(Properties config) {
		this.config = config;
	}

	public String getAppId() {
		return config.getProperty("AppId");
	}

	public String getAppKey() {
		return config.getProperty("AppKey");
	}

	public String getAuthUrl() {
		return config.getProperty("AuthUrl");
	}

	public String getBatchNumber() {
		return config.getProperty("BatchNumber");
	}

	public String getChannelApplyId() {
		return config.getProperty("ChannelApplyId");
	}

	public String getChannelId() {
		return config.getProperty("ChannelId");
	}

	public String getChannelName() {
		return config.getProperty("ChannelName");
	}

	public String getMod() {
		return config.getProperty("Mod");
	}

	public String getSdkVersion() {
		return config.getProperty("SdkVersion");
	}

	public String getVersion() {
		return config.getProperty("Version");
	}

	public boolean isAutch() {
		// parseBoolean is true only for "true" in any letter case; a missing key or any other text
		// reads as false.
		return Boolean.parseBoolean(config.getProperty("IsAutch"));
	}
}
