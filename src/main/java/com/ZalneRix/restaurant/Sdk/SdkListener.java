/*
 * Adapter between the platform's callbacks and the app. The platform calls these ISdkEventListener
 * methods; login, account-switch and pay results are flattened into JSON strings with fixed keys
 * and passed to the single IAppSdkEventListener stored by SetListener. Logout and exit carry no
 * data and forward an empty string, while init results and onResult are only logged. When no app
 * listener is set yet, an event is logged and dropped, not kept for later delivery.
 */
package com.ZalneRix.restaurant.Sdk;

import android.util.Log;

import com.ixdevel.mwsdk.ISdkEventListener;
import com.ixdevel.mwsdk.InitResult;
import com.ixdevel.mwsdk.LoginResult;
import com.ixdevel.mwsdk.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkListener implements ISdkEventListener{
    private static final String TAG = "SdkListener";
    /**
     * Set from SdkController.SetSdkEventListener; each forwarding callback checks it for null
     * first.
     */
    private IAppSdkEventListener m_Listener;

    public void SetListener(IAppSdkEventListener listener)
    {
        // A later call replaces the previous listener; passing null makes every callback drop its
        // event.
        m_Listener = listener;
    }

    /**
     * Only logs; the type is not used.
     */
    @Override
    public void onResult(int type, int code, String msg) {
        Log.d(TAG,"MainActivity SdkListener_onResult: code_"+code+", msg_"+msg);
    }

    @Override
    public void onInitResult(InitResult initResult) {
        // The init outcome goes only to the log; the app listener is not told.
        Log.d(TAG,"MainActivity SdkListener_onInitResult:"+ initResult);
    }

    @Override
    public void onLoginResult(LoginResult loginResult) {
        Log.d(TAG,"MainActivity SdkListener_onLoginResult:"+ loginResult);
        // Keys match onSwitchLogin's, so the app can parse both payloads the same way; error code,
        // message and success flag are included whether or not login succeeded.
        JSONObject t_JsonObject = new JSONObject();
        try {
            t_JsonObject.put("ExtensionJson",loginResult.extensionJson);
            t_JsonObject.put("SdkToken",loginResult.sdkToken);
            t_JsonObject.put("SdkUserId",loginResult.sdkUserId);
            t_JsonObject.put("SdkUserName",loginResult.sdkUserName);
            t_JsonObject.put("HasAdult",loginResult.hasAdult);
            t_JsonObject.put("UserAge",loginResult.userAge);
            t_JsonObject.put("ErrorCode",loginResult.getErrorCode());
            t_JsonObject.put("ErrorMsg",loginResult.getErrorMsg());
            t_JsonObject.put("IsSuccess",loginResult.isSuccess());

        } catch (JSONException e) {
            // If a put fails, the exception is printed and the partial JSON is still forwarded
            // below.
            e.printStackTrace();
        }

        if (null != m_Listener)
        {
            m_Listener.onLoginResult(t_JsonObject.toString());
        }
        else
        {
            Log.d(TAG,"do onLoginResult error, listener is not set yet");
        }
    }

    @Override
    public void onSwitchLogin(LoginResult loginResult) {
        Log.d(TAG,"MainActivity SdkListener_onSwitchAccount:"+ loginResult);
        // Same fields and keys as onLoginResult; only the method called on the app listener
        // differs.
        JSONObject t_JsonObject = new JSONObject();
        try {
            t_JsonObject.put("ExtensionJson",loginResult.extensionJson);
            t_JsonObject.put("SdkToken",loginResult.sdkToken);
            t_JsonObject.put("SdkUserId",loginResult.sdkUserId);
            t_JsonObject.put("SdkUserName",loginResult.sdkUserName);
            t_JsonObject.put("HasAdult",loginResult.hasAdult);
            t_JsonObject.put("UserAge",loginResult.userAge);
            t_JsonObject.put("ErrorCode",loginResult.getErrorCode());
            t_JsonObject.put("ErrorMsg",loginResult.getErrorMsg());
            t_JsonObject.put("IsSuccess",loginResult.isSuccess());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null != m_Listener)
        {
            m_Listener.onSwitchLogin(t_JsonObject.toString());
        }
        else
        {
            Log.d(TAG,"do onSwitchLogin error, listener is not set yet");
        }
    }

    @Override
    public void onLogout() {
        Log.d(TAG,"MainActivity SdkListener_onLogout");
        if (null != m_Listener)
        {
            // Logout has no payload, so an empty string keeps the string-based callback shape.
            m_Listener.onLogout("");
        }
        else
        {
            Log.d(TAG,"do onLogout error, listener is not set yet");
        }
    }

    @Override
    public void onPayResult(PayResult payResult) {
        Log.d(TAG,"MainActivity SdkListener_onPayResult:"+ payResult);
        JSONObject t_JsonObject = new JSONObject();
        try {
            // Only these six fields reach the app; the full PayResult appears only in the log line
            // above.
            t_JsonObject.put("CpOrder",payResult.getCpOrder());
            t_JsonObject.put("Extension",payResult.getExtension());
            t_JsonObject.put("SdkOrder",payResult.getSdkOrder());
            t_JsonObject.put("ErrorCode",payResult.getErrorCode());
            t_JsonObject.put("ErrorMsg",payResult.getErrorMsg());
            t_JsonObject.put("IsSuccess",payResult.isSuccess());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null != m_Listener)
        {
            m_Listener.onPayResult(t_JsonObject.toString());
        }
        else
        {
            Log.d(TAG,"do onPayResult error, listener is not set yet");
        }
    }

    @Override
    public void onExit() {
        Log.d(TAG,"MainActivity SdkListener_onExit");
        if (null != m_Listener)
        {
            // Exit is forwarded with an empty string; this method itself neither finishes the
            // activity nor ends the process.
            m_Listener.onExit("");
        }
        else
        {
            Log.d(TAG,"do onExit error, listener is not set yet");
        }
    }
}
