package stub;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the channel's own SDK (sign-in, payment, exit dialog, analytics, lifecycle), not the
 * real one. Its users come from the AppId it was started with and a counter; its payment always
 * answers unpaid. What it is sent is kept in {@link #received}.
 */
public class ChannelSdk {

	private static ChannelSdk instance;

	public final List<String> received = new ArrayList<>();

	private String appId;

	private int users;

	private AlertDialog exitDialog;

	public static ChannelSdk get() {
		if (instance == null) {
			instance = new ChannelSdk();
		}
		return instance;
	}

	public boolean init(Activity activity, String appId) {
		this.appId = appId;
		return appId != null;
	}

	/** Signs in the next user; null before init. */
	public JSONObject login() {
		if (appId == null) {
			return null;
		}
		users++;
		return new JSONObject(Map.of("uid", appId + "_" + users, "name", "user" + users,
				"token", UUID.randomUUID().toString()));
	}

	public JSONObject switchAccount() {
		logout();
		return login();
	}

	public void logout() {
		received.add("logout");
	}

	public boolean pay(String order, int price) {
		received.add("pay " + order + " " + price);
		return false;
	}

	public boolean isSupport(String method) {
		return "Exit".equals(method);
	}

	public String special(String eventName) {
		received.add(eventName);
		return new JSONObject(Map.of("event", eventName, "supported", isSupport(eventName))).toString();
	}

	public void setRole(String role) {
		received.add(role);
	}

	public void logEvent(String eventId, Bundle params) {
		received.add(eventId + params);
	}

	public void onLifecycle(String event, Object... args) {
		received.add(event);
	}

	/** Takes the back key only to close its exit dialog. */
	public boolean onBackPressed() {
		if (exitDialog == null || !exitDialog.isShowing()) {
			return false;
		}
		exitDialog.dismiss();
		return true;
	}

	public void showExitDialog(Activity activity, Runnable exit) {
		exitDialog = new AlertDialog.Builder(activity)
				.setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", (dialog, which) -> exit.run())
				.setNegativeButton("取消", null)
				.show();
	}
}
