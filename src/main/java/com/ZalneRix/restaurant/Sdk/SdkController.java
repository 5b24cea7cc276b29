/*
 * Static bridge that lets the calling app drive the channel platform singleton. InitSdk stores the
 * activity, creates one SdkListener and registers it, then calls init and onCreate; every later
 * call goes through that same CHPlatform instance. Requests arrive as plain values or JSON
 * strings, are unpacked into the platform's parameter objects and forwarded. Results come back
 * later through the SdkListener, which hands them to whatever IAppSdkEventListener was set.
 * InitSdk has to run before SetSdkEventListener, Login and Exit, because they read the static
 * fields it fills.
 */
package com.ZalneRix.restaurant.Sdk;

import android.app.Activity;
import android.util.Log;

import com.ixdevel.mwsdk.CHMethod;
import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.ChannelInfo;
import com.ixdevel.mwsdk.PayParams;
import com.ixdevel.mwsdk.UserExtraData;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkController {
    private static final String TAG = "SdkController";
    /**
     * Activity handed to InitSdk; Login passes it to the platform and Exit finishes it.
     */
    private static Activity m_MainActivity;
    /**
     * Null until InitSdk runs, so SetSdkEventListener depends on InitSdk having been called first.
     */
    private static SdkListener m_SdkListener;

    public static void SetSdkEventListener(IAppSdkEventListener listener)
    {
        m_SdkListener.SetListener(listener);
    }

    public static void InitSdk(Activity t_Activity)
    {
        Log.d(TAG,"MainActivity initSdk");
        m_MainActivity = t_Activity;
        m_SdkListener = new SdkListener();
        CHPlatform.getInstance().setSDKListener(m_SdkListener);
        CHPlatform.getInstance().init(m_MainActivity);
        // The platform's onCreate returns early unless init has already been called, so these two
        // calls must stay in this order.
        CHPlatform.getInstance().onCreate(m_MainActivity);
    }

    public static String GetChannelInfo()
    {
        // Each getter result is copied under a fixed key; if a put throws, the exception is
        // printed and the object built so far is still returned as a string.
        ChannelInfo t_ChannelInfo = CHPlatform.getInstance().getChannelInfo();
        JSONObject t_JsonObject = new JSONObject();
        try {
            t_JsonObject.put("AppId",t_ChannelInfo.getAppId());
            t_JsonObject.put("AppKey",t_ChannelInfo.getAppKey());
            t_JsonObject.put("AuthUrl",t_ChannelInfo.getAuthUrl());
            t_JsonObject.put("BatchNumber",t_ChannelInfo.getBatchNumber());
            t_JsonObject.put("ChannelApplyId",t_ChannelInfo.getChannelApplyId());
            t_JsonObject.put("ChannelId",t_ChannelInfo.getChannelId());
            t_JsonObject.put("ChannelName",t_ChannelInfo.getChannelName());
            t_JsonObject.put("Mod",t_ChannelInfo.getMod());
            t_JsonObject.put("SdkVersion",t_ChannelInfo.getSdkVersion());
            t_JsonObject.put("Version",t_ChannelInfo.getVersion());
            t_JsonObject.put("IsAutch",t_ChannelInfo.isAutch());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return t_JsonObject.toString();
    }

    public static boolean IsSupportMethod(int CHMethodIndex)
    {
        // The int is taken as an ordinal of CHMethod, so the caller's numbering must follow the
        // enum order; an index outside 0..values().length-1 throws ArrayIndexOutOfBoundsException.
        // The platform answers false until init has been called.
        return CHPlatform.getInstance().isSupportMethod(CHMethod.values()[CHMethodIndex]);
    }

    public static void Login()
    {
        Log.d(TAG,"MainActivity login");
        // The platform drops this call if another accepted login came less than 1000 ms earlier or
        // if its initialization has not finished.
        CHPlatform.getInstance().login(m_MainActivity);
    }

    private static void SetRoleInfo(String InRoleInfo)
    {
        try {
            // Every key read below is required: a missing key or wrong type throws JSONException,
            // which is printed and leaves the role info unsent.
            JSONObject t_JsonObject = new JSONObject(InRoleInfo);
            Log.d(TAG,"MainActivity SetRoleInfo :"+t_JsonObject.toString());
            UserExtraData extraData = new UserExtraData();
            extraData.setDataType(t_JsonObject.getInt("DataType"));
            extraData.setServerID(t_JsonObject.getString("ServerId"));
            extraData.setServerName(t_JsonObject.getString("ServerName"));
            extraData.setRoleID(t_JsonObject.getString("RoleId"));
            extraData.setRoleName(t_JsonObject.getString("RoleName"));
            extraData.setRoleLevel(t_JsonObject.getString("RoleLevel"));
            // The value stored under ProductBalance fills the game balance field.
            extraData.setGameBalance(t_JsonObject.getString("ProductBalance"));
            extraData.setVipLevel(t_JsonObject.getString("RoleVipLevel"));
            extraData.setPartyName(t_JsonObject.getString("PartyName"));
            extraData.setRoleCreateTime(t_JsonObject.getString("RoleCreateTime"));
            extraData.setPartyId(t_JsonObject.getString("PartyId"));
            extraData.setGameRoleGender(t_JsonObject.getString("RoleGender"));
            extraData.setGameRolePower(t_JsonObject.getString("RolePower"));
            extraData.setPartyRoleId(t_JsonObject.getString("PartyRoleId"));
            extraData.setPartyRoleName(t_JsonObject.getString("PartyRoleName"));
            extraData.setProfessionId(t_JsonObject.getString("RoleProfessionId"));
            extraData.setProfession(t_JsonObject.getString("RoleProfessionName"));
            extraData.setFriendlist(t_JsonObject.getString("FriendList"));
            CHPlatform.getInstance().setRoleInfo(extraData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void Pay(String InPayInfo)
    {
        try {
            // Price, ProductBuyCount, ProductBalance, ProductRadio and RoleLevel must be ints, the
            // rest strings; any missing or mistyped key aborts before pay is called, with only a
            // printed stack trace.
            JSONObject t_JsonObject = new JSONObject(InPayInfo);
            Log.d(TAG,"MainActivity Pay :"+t_JsonObject.toString());
            PayParams params = new PayParams();
            params.setProductId(t_JsonObject.getString("ProductId"));
            params.setProductName(t_JsonObject.getString("ProductName"));
            params.setProductDesc(t_JsonObject.getString("ProductDesc"));
            params.setBuyNum(t_JsonObject.getInt("ProductBuyCount"));

            params.setBalance(t_JsonObject.getInt("ProductBalance"));
            params.setExtension(t_JsonObject.getString("PayExtra"));

            params.setPrice(t_JsonObject.getInt("Price"));
            // The ProductRadio key feeds the ratio setter.
            params.setRatio(t_JsonObject.getInt("ProductRadio"));

            params.setServerId(t_JsonObject.getString("ServerId"));
            params.setServerName(t_JsonObject.getString("ServerName"));

            params.setRoleId(t_JsonObject.getString("RoleId")); // 角色id
            params.setRoleName( t_JsonObject.getString("RoleName")); // 角色名
            params.setRoleLevel(t_JsonObject.getInt("RoleLevel")); // 角色等级
            params.setVip( t_JsonObject.getString("VipLevel")); // vip等级
            params.setPayNotifyUrl(t_JsonObject.getString("PayNotifyUrl"));

            params.setOrderID(t_JsonObject.getString("OrderId"));
            CHPlatform.getInstance().pay(params);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void SwitchLogin()
    {
        Log.d(TAG,"MainActivity switchLogin");
        CHPlatform.getInstance().switchLogin();
    }

    public static void Logout()
    {
        Log.d(TAG,"MainActivity logout");

        CHPlatform.getInstance().logout();
    }

    public static void Exit(boolean needCallExit)
    {
        Log.d(TAG,"MainActivity exit");

        // With needCallExit true the platform runs the channel exit flow only if Exit is
        // supported, otherwise it releases its resources; with false it always releases.
        CHPlatform.getInstance().exit(needCallExit);
        // The process is ended here only when no exit flow was requested: the activity is finished
        // and System.exit(0) stops the VM. A true value whose exit flow is unsupported leaves the
        // activity running after the release.
        if (!needCallExit)
        {
            m_MainActivity.finish();
            System.exit(0);
        }
    }
}
