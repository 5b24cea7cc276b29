package com.ZalneRix.restaurant.Sdk;

/**
 * The game's own listener (a C# proxy object); SdkListener hands it each result as JSON.
 */
public interface IAppSdkEventListener {
    void onLoginResult(String result);

    void onSwitchLogin(String result);

    void onLogout(String result);

    void onPayResult(String result);

    void onExit(String result);
}
