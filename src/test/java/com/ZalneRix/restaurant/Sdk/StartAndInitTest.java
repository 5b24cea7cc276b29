/*
 * Checks how the SDK starts. The manifest's application hands CHPlatform its context and holds a
 * proxy, and the agreement dialog decides whether InitSdk completes. Channel info and method
 * support are checked against the shipped config and the channel stub.
 */
package com.ZalneRix.restaurant.Sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;

import com.ixdevel.mwsdk.CHApplication;
import com.ixdevel.mwsdk.CHPlatform;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import stub.ChannelSdk;
import stub.SdkServer;

public class StartAndInitTest extends SdkTestBase {

    @Test
    public void manifestApplicationStartsProxyAndHandsPlatformItsContext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CHApplication);
        // The platform already holds the application and its base context without any call from
        // the test.
        assertSame(app, CHPlatform.getInstance().getApplication());
        assertSame(app.getBaseContext(), CHPlatform.getInstance().getBaseContext());
        Field proxy = CHApplication.class.getDeclaredField("proxy");
        proxy.setAccessible(true);
        assertTrue(proxy.get(app) instanceof UnityPlayerApplication);
    }

    @Test
    public void agreeingCompletesInitOnceAndLaterRunsSkipTheAgreement() {
        SdkController.InitSdk(activity);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Init finishes only on acceptance; the refusal test shows no SdkListener log without it.
        click(DialogInterface.BUTTON_POSITIVE);
        // The first SdkListener log must be the init result, with success true.
        assertTrue(ShadowLog.getLogsForTag("SdkListener").get(0).msg.contains("InitResult{success=true"));
        // The most recent server request must be the start report.
        assertTrue(last(SdkServer.received).contains("\"type\":\"start\""));
        // The first onCreate, made while the agreement showed, is skipped; later ones reach the channel.
        assertFalse(ChannelSdk.get().received.contains("onCreate"));
        CHPlatform.getInstance().onCreate(activity);
        assertTrue(ChannelSdk.get().received.contains("onCreate"));

        // Clearing the recorded dialogs means a null latest dialog below shows the second InitSdk
        // opened none, rather than finding the old one.
        ShadowAlertDialog.reset();
        SdkController.InitSdk(activity);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        SdkController.SetSdkEventListener(listener);
        SdkController.Login();
        // The callback is already recorded right after Login returns.
        assertTrue(last(results).startsWith("login "));
    }

    @Test
    public void refusingTheAgreementLeavesInitUnfinishedAndLoginRefused() {
        SdkController.InitSdk(activity);
        click(DialogInterface.BUTTON_NEGATIVE);
        SdkController.SetSdkEventListener(listener);
        SdkController.Login();
        // Neither a login callback nor any SdkListener log appears, since init never finished.
        assertTrue(results.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("SdkListener").isEmpty());
    }

    @Test
    public void channelInfoHoldsTheShippedConfig() throws Exception {
        // Read without calling InitSdk first.
        JSONObject info = new JSONObject(SdkController.GetChannelInfo());
        assertEquals("1001", info.getString("AppId"));
        assertEquals("default", info.getString("ChannelName"));
        assertEquals("1.0.0", info.getString("SdkVersion"));
        assertFalse(info.getBoolean("IsAutch"));
        // Eleven keys in all, so adding or removing a key fails here.
        assertEquals(11, info.length());
    }

    @Test
    public void supportIsAskedOfTheChannelOnceInitIsCalled() {
        assertFalse(SdkController.IsSupportMethod(0));
        SdkController.InitSdk(activity);
        assertTrue(SdkController.IsSupportMethod(0));
        // Only index 0 is accepted; index 1 throws ArrayIndexOutOfBoundsException instead of
        // returning false.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> SdkController.IsSupportMethod(1));
    }
}
