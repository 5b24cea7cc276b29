package com.ixdevel.mwsdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The game's application proxy, named by the manifest's meta-data CH_APPLICATION_PROXY.
 */
public interface IApplicationListener {

	void onProxyCreate();

	void onProxyAttachBaseContext(Context base);

	void onProxyConfigurationChanged(Configuration newConfig);
}
