/*
 * Implements the platform's application-level hooks with empty bodies, so proxy creation,
 * base-context attachment and configuration changes trigger no work here.
 */
package com.ZalneRix.restaurant.Sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.ixdevel.mwsdk.IApplicationListener;

public class UnityPlayerApplication implements IApplicationListener {
    @Override
    public void onProxyCreate() {
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }
}
