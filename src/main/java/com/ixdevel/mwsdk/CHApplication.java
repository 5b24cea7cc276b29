/*
 * Application subclass that, while attaching, first hands itself and the base context to
 * CHPlatform. It then reads a class name from the manifest meta-data CH_APPLICATION_PROXY, builds
 * that class through its no-argument constructor, and forwards attach, create and configuration
 * changes to it.
 */
package com.ixdevel.mwsdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

/**
 * The SDK's application: hands CHPlatform its context and drives the IApplicationListener that the
 * manifest's meta-data CH_APPLICATION_PROXY names.
 */
public class CHApplication extends Application {

	private IApplicationListener proxy;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		CHPlatform.getInstance().onAppAttachBaseContext(this, base);
		try {
			String name = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("CH_APPLICATION_PROXY");
			proxy = (IApplicationListener) Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			// Any lookup or construction failure (no meta-data, unknown class, wrong type) stops
			// startup here, so the later calls never meet an unset proxy.
			throw new IllegalStateException(e);
		}
		proxy.onProxyAttachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		proxy.onProxyCreate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		proxy.onProxyConfigurationChanged(newConfig);
	}
}
