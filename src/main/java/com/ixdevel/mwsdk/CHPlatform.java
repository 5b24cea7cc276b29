/*
 * Central facade of the channel platform, reached through one lazily created instance. It owns a
 * DataManager and an SdkEventManager built around it, and forwards login, role, pay, event and
 * lifecycle calls to them or to the ChannelProxy singleton. The expected order is setSDKListener,
 * then init, then onCreate. init sets initCalled at once, but initFinished is set only after
 * initInternal runs, which waits for the agreement when one must be shown. initCalled gates
 * isSupportMethod and onCreate, initFinished gates login, onActivityResult and
 * onRequestPermissionsResult, and the remaining lifecycle forwards run unconditionally.
 */
package com.ixdevel.mwsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixdevel.mwsdk.a.ChannelProxy;
import com.ixdevel.mwsdk.a.DataReporter;
import com.ixdevel.mwsdk.a.a.GMPay;
import com.ixdevel.mwsdk.b.Agreement;
import com.ixdevel.mwsdk.internal.SdkEventManager;
import com.ixdevel.mwsdk.internal.biz.DataManager;
import com.ixdevel.mwsdk.internal.biz.InternalConfig;
import com.ixdevel.mwsdk.utils.LogUtil;

public class CHPlatform {

	private static final String TAG = "CHPlatform";

	private static CHPlatform instance = null;

	/**
	 * Set by onAppAttachBaseContext, or filled lazily by getBaseContext from the application or
	 * activity.
	 */
	private Context baseContext;

	/**
	 * Most recent usable activity, kept by setActivity from init and login.
	 */
	private Activity activity;

	private Application application;

	private DataManager dataMgr;

	private SdkEventManager sdkEventManager;

	/**
	 * True only after initInternal completes; stays false while the agreement callback has not
	 * started initialization.
	 */
	private boolean initFinished;

	/**
	 * Becomes true after the first onCreate call, whether or not that call was dispatched.
	 */
	private boolean firstOnCreate;

	/**
	 * Set at the start of init, before any agreement dialog, so it can be true while initFinished
	 * is still false.
	 */
	private boolean initCalled;

	/**
	 * Wall-clock time of the last login call that passed the throttle; 0 means none yet.
	 */
	private long lastCallLoginTime;

	private CHPlatform() {
		// The event manager is built on this same DataManager instance, so both work on shared
		// data.
		dataMgr = new DataManager();
		sdkEventManager = new SdkEventManager(dataMgr);
	}

	/**
	 * 
	 * @return CHPlatform 单例对象
	 */
	public static CHPlatform getInstance() {
		// Created on first use; every caller then shares this instance and its state.
		if (instance == null) {
			instance = new CHPlatform();
		}
		return instance;
	}

	/**
	 * 触发 Application attachBaseContext 方法
	 * 
	 * @param application
	 *            Application 对象
	 * @param base
	 *            Context 对象
	 */
	public void onAppAttachBaseContext(Application application, Context base) {
		baseContext = base;
		this.application = application;
		dataMgr.attachBaseContext(base);
	}

	/**
	 * 
	 * @return Activity 对象
	 */
	public Activity getActivity() {
		return activity;
	}

	/**
	 * 
	 * @return Context 对象
	 */
	public Context getBaseContext() {
		// Fallback order is the context from onAppAttachBaseContext, then the application's base
		// context, then the activity's application context. The first non-null one is cached, and
		// null is returned if none exists.
		if (baseContext == null) {
			if (application != null) {
				baseContext = application.getBaseContext();
			}
			if (baseContext == null && activity != null) {
				baseContext = activity.getApplicationContext();
			}
		}

		return baseContext;
	}

	/**
	 * 
	 * @return Activity 对象
	 */
	public Activity getContext() {
		return activity;
	}

	/**
	 * 
	 * @return Application 对象
	 */
	public Application getApplication() {
		return application;
	}

	/**
	 * 
	 * @return ChannelInfo 对象 渠道配置信息
	 * @see ChannelInfo
	 */
	public ChannelInfo getChannelInfo() {
		return InternalConfig.getInstance().getChannelInfo();
	}

	public SdkEventManager getSdkEventManager() {
		return sdkEventManager;
	}

	/**
	 * 
	 * @return SourceInfo 对象 主包配置信息
	 * @see SourceInfo
	 */
	public SourceInfo getSouceInfo() {
		return InternalConfig.getInstance().getSourceInfo();
	}

	/**
	 * 原子SDK 登陆，充值相关事件的监听器
	 * 
	 * @param listener
	 *            @see ISdkEventListener
	 */
	public void setSDKListener(ISdkEventListener listener) {
		LogUtil.debug(TAG, "SdkEventListener", listener);
		dataMgr.addListener(listener);
	}

	/**
	 * 原子SDK 初始化
	 * 
	 * @param activity
	 *            Activity 对象
	 */
	public void init(Activity activity) {
		LogUtil.debug(TAG, "init", activity);
		initCalled = true;
		setActivity(activity);

		// 需要展示协议时，先展示协议再初始化
		if (Agreement.shouldShow(activity)) {
			LogUtil.e(TAG, "showAgreement");
			Agreement.show(activity, new Runnable() {
				@Override
				public void run() {
					initInternal();
				}
			}, new Runnable() {
				@Override
				public void run() {
				}
			});

		} else {
			initInternal();
		}
	}

	/**
	 * Sets up the data manager, then the channel proxy, then reports the start, and only then sets
	 * initFinished so login and the result callbacks are accepted.
	 */
	final void initInternal() {
		dataMgr.init();
		ChannelProxy.getInstance().init();
		DataReporter.getInstance().reportStart();
		initFinished = true;
		LogUtil.debug(TAG, "initInternal finished");
	}

	private void setActivity(Activity activity) {
		// Null or finishing activities are ignored; otherwise the stored one is replaced whenever
		// it is missing, finishing or a different object.
		if (activity != null && !activity.isFinishing()) {

			if (this.activity == null || this.activity.isFinishing()
					|| this.activity != activity) {
				this.activity = activity;
			}
		}
	}

	/**
	 * 原子SDK 登陆
	 * 
	 * @param activity
	 *            Activity 对象
	 */
	public void login(Activity activity) {
		LogUtil.debug(TAG, "login", activity);
		long currentTime = System.currentTimeMillis();

		// A call within 1000 ms of the previous accepted one is dropped without moving the
		// timestamp. Example: previous at 10000 and now at 10600 gives 600 < 1000, so it returns;
		// at 11200 the gap is 1200 and login proceeds. If the clock went backwards, so that the
		// previous time is later than now, the check does not block.
		if (lastCallLoginTime != 0 && lastCallLoginTime < currentTime
				&& currentTime - lastCallLoginTime < 1000) {
			LogUtil.e(TAG, "login limit time");
			return;
		}
		// The timestamp is stored before the init check, so a call rejected for unfinished init
		// still blocks another login for 1000 ms.
		lastCallLoginTime = currentTime;

		if (!initFinished) {
			LogUtil.e(TAG, "login initFinished false");
			return;
		}

		setActivity(activity);
		ChannelProxy.getInstance().login();
	}

	/**
	 * 原子SDK 设置角色信息
	 * 
	 * @param userExtraData
	 *            角色信息
	 * @see UserExtraData
	 */
	public void setRoleInfo(UserExtraData userExtraData) {
		LogUtil.debug(TAG, "setRoleInfo", userExtraData);
		// Role data goes both to the data manager and to the channel proxy.
		dataMgr.setRoleInfo(userExtraData);
		ChannelProxy.getInstance().setRoleInfo(userExtraData);
	}

	/**
	 * 原子SDK 充值
	 * 
	 * @param payParams
	 *            充值参数
	 * @see PayParams
	 */
	public void pay(PayParams payParams) {
		boolean isGMPay = GMPay.isEnabled();
		LogUtil.debug(TAG, "pay", payParams, isGMPay);
		// When GMPay is enabled it takes the whole payment; otherwise the params go to
		// dataMgr.getOrder.
		if (isGMPay) {
			GMPay.pay(dataMgr, payParams);
		} else {
			dataMgr.getOrder(payParams);
		}
	}

	/**
	 * 数据自定义上报
	 * 
	 * @param eventBean
	 *            数据自定义bean
	 * @param userExtraData
	 *            角色信息
	 * @see EventBean
	 * @see UserExtraData
	 */
	public void event(EventBean eventBean, UserExtraData userExtraData) {
		LogUtil.debug(TAG, "event", eventBean, userExtraData);
		dataMgr.event(eventBean, userExtraData);
	}

	/**
	 * 数据自定义上报
	 * 
	 * @param eventJson
	 *            自定义数据
	 * @param userExtraData
	 *            角色信息
	 * @see UserExtraData
	 */
	public void eventJson(String eventJson, UserExtraData userExtraData) {
		LogUtil.debug(TAG, "eventJson", eventJson, userExtraData);
		dataMgr.eventJson(eventJson, userExtraData);
	}

	/**
	 * 原子SDK 登出
	 */
	public void logout() {
		LogUtil.debug(TAG, "logout");
		ChannelProxy.getInstance().logout();
	}

	/**
	 * 原子SDK 切换帐号
	 */
	public void switchLogin() {
		LogUtil.debug(TAG, "switchLogin");
		ChannelProxy.getInstance().switchLogin();
	}

	/**
	 * 原子SDK 退出游戏
	 */
	public void exit(boolean popExitSdkDialog) {
		LogUtil.debug(TAG, "exit", popExitSdkDialog);
		// The channel exit flow is used only when asked for and Exit is supported, which also
		// needs init to have been called; every other case releases resources at once.
		if (popExitSdkDialog && isSupportMethod(CHMethod.Exit)) {
			// 主动弹退出
			ChannelProxy.getInstance().exit();
		} else {
			// 释放资源
			release();
		}
	}

	/**
	 * 原子SDK 关闭进程
	 */
	public void stopProgress() {
		LogUtil.debug("stopProgress");
		System.exit(0);
	}

	/**
	 * 原子SDK 释放
	 */
	public void release() {
		LogUtil.debug("release");
		// Clears both managers; initFinished, initCalled and the stored activity are left
		// unchanged.
		dataMgr.clear();
		sdkEventManager.clear();
	}

	/**
	 * 原子SDK 判断某个方法是否支持
	 * 
	 * @return true :支持 false:不支持
	 * @see CHMethod
	 */
	public boolean isSupportMethod(CHMethod method) {
		boolean flag = false;
		// Before init the answer is false regardless of the channel, so callers must ask only
		// after init.
		if (!initCalled) {
			LogUtil.e(TAG, "isSupportMethod", "initCalled:false");
			flag = false;
		} else {
			flag = ChannelProxy.getInstance().isSupportMethod(method);
			LogUtil.debug(TAG, "isSupportMethod", method, flag);
		}
		return flag;
	}

	/**
	 * 原子SDK 简单的数据上报
	 * 
	 * @param sEventId
	 *            数据上报的key
	 * @param mapParam
	 *            数据上报的map
	 */
	public void logEvent(String sEventId, Bundle mapParam) {
		LogUtil.debug(TAG, "logEvent", sEventId, mapParam);
		ChannelProxy.getInstance().logEvent(sEventId, mapParam);
	}

	/**
	 * 挂载监听事件
	 * 
	 * @param sEventName
	 *            事件名称
	 * @param param
	 *            监听
	 * @see ISpecialListener
	 */
	public void specialEvent(String sEventName, ISpecialListener param) {
		LogUtil.debug(TAG, "specialEvent", sEventName, param);
		ChannelProxy.getInstance().specialEvent(sEventName, param);
	}

	// ********************************************************************************************************
	// * 以下是生命周期相关方法
	// ********************************************************************************************************
	/**
	 * Activity生命周期
	 * 
	 * @param activity
	 *            Activity
	 */
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		LogUtil.debug(TAG, "onActivityResult", activity, requestCode,
				resultCode, data);
		// Results arriving before initialization finishes are dropped; after that, the event
		// manager sees them before the data manager.
		if (!initFinished) {
			LogUtil.e(TAG, "onActivityResult initFinished false");
			return;
		}
		sdkEventManager.onActivityResult(activity, requestCode, resultCode,
				data);
		dataMgr.onActivityResult(activity, requestCode, resultCode, data);
	}

	/**
	 * 切换到人民币模式
	 */
	public void switchRMBModel() {
		LogUtil.debug(TAG, "switchRMBModel");
		InternalConfig.getInstance().setIsSeaSDK(1);
	}

	/**
	 * Activity生命周期
	 */
	public boolean onBackPressed() {
		LogUtil.debug(TAG, "onBackPressed");
		// The return value is whatever the event manager reports for the back press.
		return sdkEventManager.onBackPressed();
	}

	/**
	 * 依赖于 init 已被调用
	 * 
	 * @param activity
	 *            Activity对象
	 */
	public void onCreate(final Activity activity) {
		LogUtil.debug(TAG, "onCreate", activity, firstOnCreate);

		// The agreement check runs before the initCalled test, so it is made even when the call
		// then returns.
		boolean isShowingAgreement = Agreement.shouldShow(activity);
		if (!initCalled) {
			LogUtil.e(TAG, "onCreate initCalled fasle");
			return;
		}

		// Only the first onCreate is skipped while the agreement is pending; firstOnCreate is set
		// either way, so later calls always dispatch.
		if (!firstOnCreate && isShowingAgreement) {
			LogUtil.e(TAG, "onCreate showAgreement \u4e0d\u6267\u884c");
		} else {
			sdkEventManager.onCreate(activity);
		}
		firstOnCreate = true;
	}

	/**
	 * Activity生命周期
	 * 
	 * @param activity
	 *            Activity
	 */
	public void onStart(Activity activity) {
		LogUtil.debug(TAG, "onStart", activity);
		// Unlike onActivityResult, this and the other simple lifecycle forwards are not gated on
		// initFinished.
		sdkEventManager.onStart(activity);
	}

	/**
	 * Activity生命周期
	 * 
	 * @param activity
	 *            Activity对象
	 */
	public void onPause(Activity activity) {
		LogUtil.debug(TAG, "onPause", activity);
		sdkEventManager.onPause(activity);
	}

	/**
	 * Activity生命周期
	 * 
	 * @param activity
	 *            Activity对象
	 */
	public void onResume(Activity activity) {
		LogUtil.debug(TAG, "onResume", activity);
		sdkEventManager.onResume(activity);
	}

	/**
	 * Activity生命周期
	 * 
	 * @param intent
	 *            Intent对象
	 */
	public void onNewIntent(Intent intent) {
		LogUtil.debug(TAG, "onNewIntent", intent);
		sdkEventManager.onNewIntent(intent);
	}

	/**
	 * Activity生命周期
	 * 
	 * @param activity
	 *            Activity
	 */
	public void onStop(Activity activity) {
		LogUtil.debug(TAG, "onStop", activity);
		sdkEventManager.onStop(activity);
	}

	/**
	 * Activity生命周期
	 * 
	 * @param activity
	 *            Activity
	 */
	public void onDestroy(Activity activity) {
		LogUtil.debug(TAG, "onDestroy", activity);
		sdkEventManager.onDestroy(activity);
	}

	/**
	 * Activity生命周期
	 * 
	 * @param activity
	 *            Activity
	 */
	public void onRestart(Activity activity) {
		LogUtil.debug(TAG, "onRestart", activity);
		sdkEventManager.onRestart(activity);
	}

	/**
	 * Activity生命周期
	 * 
	 * @param newConfig
	 *            Configuration
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		LogUtil.debug(TAG, "onConfigurationChanged", newConfig);
		sdkEventManager.onConfigurationChanged(newConfig);
	}

	/**
	 * Activity生命周期
	 * 
	 * @param requestCode
	 *            请求码
	 * @param permissions
	 *            请求的权限名称数组
	 * @param grantResults
	 *            授权结果数组
	 */
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		LogUtil.debug(TAG, "onRequestPermissionsResult", requestCode,
				permissions, grantResults);
		// Same gate as onActivityResult: permission results arriving before initialization
		// finishes are discarded, otherwise both managers receive them.
		if (!initFinished) {
			LogUtil.e(TAG, "onRequestPermissionsResult initFinished false");
			return;
		}
		sdkEventManager.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
		dataMgr.onRequestPermission(requestCode, permissions, grantResults);
	}
}
