/*
 * Registers itself as UnityPlayer.currentActivity when created, and passes every activity result,
 * whatever its request code, on to the GoogleHelper singleton.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The game's activity: the helpers post to it, and it hands sign-in results to GoogleHelper.
 */
public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance overwrites the previous one.
        UnityPlayer.currentActivity = this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GoogleHelper.Instance().onActivityResult(requestCode, resultCode, data);
    }
}
