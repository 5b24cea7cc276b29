/*
 * Tests that account calls from SdkController reach the game listener. Each answer lands in
 * results as a kind prefix such as "login " followed by JSON using the game's key names. Logins
 * inside one second of the last call are dropped. Exit either waits for the channel's dialog or
 * ends the process.
 */
package com.ZalneRix.restaurant.Sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class AccountTest extends SdkTestBase {

    @Test
    public void loginSwitchAndLogoutReachTheGameAsJson() throws Exception {
        initAgreed();
        SdkController.Login();
        JSONObject login = json(results.get(0));
        assertTrue(results.get(0).startsWith("login "));
        assertTrue(login.getBoolean("IsSuccess"));
        assertEquals("1001_1", login.getString("SdkUserId"));
        assertFalse(login.getString("SdkToken").isEmpty());
        // ExtensionJson holds the channel's full user JSON, so its uid must match SdkUserId.
        assertEquals(login.getString("SdkUserId"), new JSONObject(login.getString("ExtensionJson")).getString("uid"));

        SdkController.SwitchLogin();
        assertTrue(results.get(1).startsWith("switch "));
        // A switch must yield a different user id than the first login.
        assertNotEquals(login.getString("SdkUserId"), json(results.get(1)).getString("SdkUserId"));
        SdkController.Logout();
        assertEquals("logout ", results.get(2));
    }

    @Test
    public void loginWithinASecondOfTheLastCallIsDropped() throws Exception {
        SdkController.InitSdk(activity);
        SdkController.Login(); // refused by the init gate, yet it starts the window
        Thread.sleep(5);
        click(DialogInterface.BUTTON_POSITIVE);
        SdkController.SetSdkEventListener(listener);
        // About 5 ms after the refused call, inside the one-second window, so this call is
        // dropped.
        SdkController.Login();
        assertTrue(results.isEmpty());
        Thread.sleep(1000);
        SdkController.Login();
        Thread.sleep(5);
        // About 5 ms after the accepted call, so it is dropped and the count stays at one.
        SdkController.Login();
        assertEquals(1, results.size());
    }

    @Test
    public void exitWithDialogAsksTheChannelAndWithoutReleasesAndEndsTheProcess() {
        initAgreed();
        SdkController.Exit(true);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("exit "), results);

        // Without a dialog, Exit ends the process with status 0 and finishes the activity.
        assertEquals(0, exitStatus(() -> SdkController.Exit(false)));
        assertTrue(activity.isFinishing());
        // After that exit the game's listener gets nothing more, so the count stays at one.
        SdkController.Logout();
        assertEquals(1, results.size());
    }
}
