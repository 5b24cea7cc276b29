/*
 * Collects role fields in a map under fixed JSON key names, where each setter overwrites its key.
 * toString turns the map into JSON with org.json. That string is the form the role takes
 * everywhere: ChannelProxy.setRoleInfo hands it to the channel, and DataReporter.request embeds it
 * as the "role" value. A role with only setRoleID("r2") serialises to {"roleID":"r2"}. Unset
 * fields are simply absent from the map.
 */
package com.ixdevel.mwsdk;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 角色信息; toString gives it as JSON.
 */
public class UserExtraData {

	/**
	 * Insertion order is kept in the map; setting a key again keeps its first position.
	 */
	private final Map<String, Object> data = new LinkedHashMap<>();

	public void setDataType(int dataType) {
		// dataType is the only number; every other field, roleLevel included, is stored and
		// emitted as a string, so "5" stays "5".
		data.put("dataType", dataType);
	}

	public void setServerID(String serverID) {
		data.put("serverID", serverID);
	}

	public void setServerName(String serverName) {
		data.put("serverName", serverName);
	}

	public void setRoleID(String roleID) {
		data.put("roleID", roleID);
	}

	public void setRoleName(String roleName) {
		data.put("roleName", roleName);
	}

	public void setRoleLevel(String roleLevel) {
		data.put("roleLevel", roleLevel);
	}

	public void setGameBalance(String gameBalance) {
		data.put("gameBalance", gameBalance);
	}

	public void setVipLevel(String vipLevel) {
		data.put("vipLevel", vipLevel);
	}

	public void setPartyName(String partyName) {
		data.put("partyName", partyName);
	}

	public void setRoleCreateTime(String roleCreateTime) {
		data.put("roleCreateTime", roleCreateTime);
	}

	public void setPartyId(String partyId) {
		data.put("partyId", partyId);
	}

	public void setGameRoleGender(String gameRoleGender) {
		data.put("gameRoleGender", gameRoleGender);
	}

	public void setGameRolePower(String gameRolePower) {
		data.put("gameRolePower", gameRolePower);
	}

	public void setPartyRoleId(String partyRoleId) {
		data.put("partyRoleId", partyRoleId);
	}

	public void setPartyRoleName(String partyRoleName) {
		data.put("partyRoleName", partyRoleName);
	}

	public void setProfessionId(String professionId) {
		data.put("professionId", professionId);
	}

	public void setProfession(String profession) {
		data.put("profession", profession);
	}

	public void setFriendlist(String friendlist) {
		data.put("friendlist", friendlist);
	}

	@Override
	public String toString() {
		// A new JSONObject is built on each call, so later setter calls show up in the next
		// string.
		return new JSONObject(data).toString();
	}
}
