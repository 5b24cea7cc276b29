/*
 * Tests that CHPlatform's activity callbacks reach the stub channel in call order. The channel
 * takes the back key only while its exit dialog is showing. Activity and permission results reach
 * the game only after the agreement is accepted, as seen in SdkListener log lines. release cuts
 * off both game and channel, and stopProgress ends the process.
 */
package com.ZalneRix.restaurant.Sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.ixdevel.mwsdk.CHPlatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import stub.ChannelSdk;

public class LifecycleTest extends SdkTestBase {

    private final CHPlatform platform = CHPlatform.getInstance();

    /**
     * Counts SdkListener log lines whose message contains the text, so one formatted result can be
     * matched.
     */
    private static long resultLogs(String text) {
        return ShadowLog.getLogsForTag("SdkListener").stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void lifecycleReachesTheChannel() {
        initAgreed();
        // Drops entries from init, so the list holds only the calls below.
        ChannelSdk.get().received.clear();
        platform.onStart(activity);
        platform.onResume(activity);
        platform.onPause(activity);
        platform.onNewIntent(new Intent());
        platform.onStop(activity);
        platform.onRestart(activity);
        platform.onConfigurationChanged(new Configuration());
        platform.onDestroy(activity);
        assertEquals(List.of("onStart", "onResume", "onPause", "onNewIntent", "onStop", "onRestart",
                "onConfigurationChanged", "onDestroy"), ChannelSdk.get().received);
    }

    @Test
    public void theChannelTakesTheBackKeyOnlyToCloseItsExitDialog() {
        initAgreed();
        // With no dialog showing, the channel declines the back key.
        assertFalse(platform.onBackPressed());
        SdkController.Exit(true);
        // While its exit dialog shows, the channel consumes the key and closes the dialog.
        assertTrue(platform.onBackPressed());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void activityAndPermissionResultsReachChannelAndGameOnlyOnceInitFinished() {
        SdkController.InitSdk(activity);
        platform.onActivityResult(activity, 7, -1, null);
        platform.onRequestPermissionsResult(8, new String[] {"a"}, new int[] {0});
        // Before the agreement is accepted, no result reaches the game.
        assertEquals(0, resultLogs("SdkListener_onResult"));

        click(DialogInterface.BUTTON_POSITIVE);
        platform.onActivityResult(activity, 7, -1, null);
        platform.onRequestPermissionsResult(8, new String[] {"a", "b"}, new int[] {0, PackageManager.PERMISSION_DENIED});
        platform.onRequestPermissionsResult(8, new String[] {"a"}, new int[] {0});
        // Each text matches one call. Result code -1 with a null Intent gives "code_-1, msg_null".
        // Grants {0, PERMISSION_DENIED} fail allMatch, giving code -1 with "[a, b]". Grants {0}
        // give code 0 with "[a]".
        assertEquals(1, resultLogs("code_-1, msg_null"));
        assertEquals(1, resultLogs("code_-1, msg_[a, b]"));
        assertEquals(1, resultLogs("code_0, msg_[a]"));
        assertTrue(ChannelSdk.get().received.containsAll(List.of("onActivityResult", "onRequestPermissionsResult")));
    }

    @Test
    public void releaseDropsTheGamesListenersAndTheChannel() {
        initAgreed();
        platform.release();
        // Cleared after release, so only calls made afterwards count.
        ChannelSdk.get().received.clear();
        SdkController.Login();
        platform.onStart(activity);
        assertTrue(results.isEmpty());
        assertEquals(List.of(), ChannelSdk.get().received);
    }

    @Test
    public void stopProgressEndsTheProcess() {
        assertEquals(0, exitStatus(platform::stopProgress));
    }
}
