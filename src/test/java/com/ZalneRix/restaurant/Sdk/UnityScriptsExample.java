package com.ZalneRix.restaurant.Sdk;

import android.content.DialogInterface;

import org.junit.Test;

/**
 * The README's example, no test: plays the game's C# scripts, calling SdkController as they do, and
 * prints each JSON the game's listener gets. Start it with mvn -q test -Dtest=UnityScriptsExample.
 */
public class UnityScriptsExample extends SdkTestBase {

    @Override
    protected void got(String result) {
        System.out.println(result);
    }

    @Test
    public void play() throws Exception {
        initAgreed();
        System.out.println("channel " + SdkController.GetChannelInfo());
        System.out.println("supports Exit " + SdkController.IsSupportMethod(0));
        SdkController.Login();
        PayAndReportTest.setRoleInfo(PayAndReportTest.ROLE);
        SdkController.Pay(PayAndReportTest.PAY);
        SdkController.SwitchLogin();
        SdkController.Logout();
        SdkController.Exit(true);
        click(DialogInterface.BUTTON_POSITIVE);
    }
}
