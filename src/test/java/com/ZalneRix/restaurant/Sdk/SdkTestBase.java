/*
 * Gives each Robolectric SDK test a resumed activity, a listener that records callbacks, and
 * helpers for dialogs, JSON results and process exits. Every callback becomes its name, a space
 * and its result, passed through got(), which appends to results unless a subclass overrides it.
 * After each test, endProcess clears the static singletons and the stub server's log so no state
 * carries into the next test.
 */
package com.ZalneRix.restaurant.Sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.a.ChannelProxy;
import com.ixdevel.mwsdk.a.DataReporter;
import com.ixdevel.mwsdk.internal.biz.InternalConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import stub.ChannelSdk;
import stub.SdkServer;

/** Starts an activity as the game does; each test then begins in a fresh process state. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Callback strings in arrival order, such as "login {...}"; json() and last() read them back.
     */
    protected final List<String> results = new ArrayList<>();
    protected final IAppSdkEventListener listener = new IAppSdkEventListener() {
        public void onLoginResult(String result) { got("login " + result); }
        public void onSwitchLogin(String result) { got("switch " + result); }
        public void onLogout(String result) { got("logout " + result); }
        public void onPayResult(String result) { got("pay " + result); }
        public void onExit(String result) { got("exit " + result); }
    };
    protected Activity activity;

    protected void got(String result) {
        results.add(result);
    }

    @Before
    public void startActivity() {
        // setup() takes the activity through create, start and resume before the test body runs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void endProcess() throws Exception {
        // Each listed class must declare a static field named instance, or getDeclaredField throws
        // and teardown fails; with it nulled, ChannelSdk.get() builds a new object on its next
        // call.
        for (Class<?> k : new Class<?>[] {CHPlatform.class, ChannelProxy.class, DataReporter.class, InternalConfig.class, ChannelSdk.class}) {
            Field instance = k.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The list is static and final, so it is emptied rather than replaced.
        SdkServer.received.clear();
    }

    /** InitSdk, agreeing to the agreement, then SetSdkEventListener, as the game starts. */
    protected void initAgreed() {
        SdkController.InitSdk(activity);
        click(android.content.DialogInterface.BUTTON_POSITIVE);
        SdkController.SetSdkEventListener(listener);
    }

    protected static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs work the button's handler posted before the test goes on to
        // assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The JSON of a result that got() recorded, without its leading callback name. */
    protected static JSONObject json(String result) throws Exception {
        // Parses everything after the first space: "pay {\"ok\":1}" gives {"ok":1}; with no space
        // indexOf gives -1, so the whole string is parsed.
        return new JSONObject(result.substring(result.indexOf(' ') + 1));
    }

    protected static String last(List<String> received) {
        // Throws IndexOutOfBoundsException on an empty list.
        return received.get(received.size() - 1);
    }

    /** Runs the call and returns the status it ended the process with. */
    protected static int exitStatus(Runnable call) {
        // checkPermission allows everything, so other checks, including removing this manager in
        // finally, still pass; only checkExit turns into an exception carrying the status as text.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException(String.valueOf(status));
            }
        });
        try {
            call.run();
        } catch (SecurityException e) {
            // System.exit(3) arrives here as message "3" and returns 3.
            return Integer.parseInt(e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Reached only when the call returned normally; fail throws, and the return below only
        // satisfies the compiler.
        fail("the process was not ended");
        return -1;
    }
}
