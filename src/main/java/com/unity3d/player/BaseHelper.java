/*
 * Base class for the helpers. Init stores the activity and sets the ready flag that IsInit
 * reports. CallUnity routes a method name and message to the game, and LogD writes debug logs.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Base of the helpers: keeps the game's activity and answers the game through Unity.
 */
public class BaseHelper {
    protected Activity activity;
    private boolean isInit = false;

    public void Init(Activity activity) {
        this.activity = activity;
        isInit = true;
    }

    public boolean IsInit() {
        return isInit;
    }

    /**
     * Sends the message to the game object "BridgeCtrl", whose script has the method.
     */
    protected void CallUnity(String method, String message) {
        UnityPlayer.UnitySendMessage("BridgeCtrl", method, message);
    }

    protected void LogD(String msg) {
        // The tag is the subclass name plus #, for example AdsHelper#.
        Log.d(getClass().getSimpleName() + "#", msg);
    }
}
