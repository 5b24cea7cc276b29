/*
 * Collects payment fields in a map under fixed JSON key names, where each setter overwrites its
 * key. toString serialises the map with org.json, so fields never set are not in the map at all.
 * getPrice, getOrderID and getExtension read the same map back, and ChannelProxy.pay uses them to
 * pay and to fill PayResult.
 */
package com.ixdevel.mwsdk;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 充值参数; toString gives it as JSON.
 */
public class PayParams {

	/**
	 * LinkedHashMap keeps keys in the order first set; setting a key again replaces its value in
	 * place.
	 */
	private final Map<String, Object> data = new LinkedHashMap<>();

	public void setProductId(String productId) {
		data.put("productId", productId);
	}

	public void setProductName(String productName) {
		data.put("productName", productName);
	}

	public void setProductDesc(String productDesc) {
		data.put("productDesc", productDesc);
	}

	public void setBuyNum(int buyNum) {
		data.put("buyNum", buyNum);
	}

	public void setBalance(int balance) {
		data.put("balance", balance);
	}

	public void setExtension(String extension) {
		data.put("extension", extension);
	}

	public void setPrice(int price) {
		data.put("price", price);
	}

	public void setRatio(int ratio) {
		data.put("ratio", ratio);
	}

	public void setServerId(String serverId) {
		data.put("serverId", serverId);
	}

	public void setServerName(String serverName) {
		data.put("serverName", serverName);
	}

	public void setRoleId(String roleId) {
		data.put("roleId", roleId);
	}

	public void setRoleName(String roleName) {
		data.put("roleName", roleName);
	}

	public void setRoleLevel(int roleLevel) {
		data.put("roleLevel", roleLevel);
	}

	public void setVip(String vip) {
		data.put("vip", vip);
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		data.put("payNotifyUrl", payNotifyUrl);
	}

	public void setOrderID(String orderID) {
		data.put("orderID", orderID);
	}

	public String getExtension() {
		// Returns null when setExtension was never called.
		return (String) data.get("extension");
	}

	public int getPrice() {
		// setPrice must have been called first: unboxing the missing value throws
		// NullPointerException.
		return (Integer) data.get("price");
	}

	public String getOrderID() {
		return (String) data.get("orderID");
	}

	@Override
	public String toString() {
		// A price set with setPrice(600) appears as the number 600, not as a string.
		return new JSONObject(data).toString();
	}
}
