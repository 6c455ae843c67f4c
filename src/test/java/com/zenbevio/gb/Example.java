/*
 * Runs a scripted session as a JUnit test inside Robolectric, launched from main. The session
 * starts the activity and inits all four helpers, then prints their state. It then signs in or
 * backs out, saves and loads a cloud value, plays a reward ad, sends events, shares a save file,
 * opens the review and logs out. Log lines stream to standard output as they happen, so the game's
 * messages appear between the printed results.
 */
package com.zenbevio.gb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.AdsHelper;
import com.unity3d.player.CommonHelper;
import com.unity3d.player.EventHelper;
import com.unity3d.player.GoogleHelper;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/**
 * Plays the game's part under Robolectric; every message sent to the game is printed as it comes.
 * Arguments: a player's e-mail, a save key and a save value; without the e-mail (two arguments) the
 * player backs out of the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    public static void main(String[] args) {
        // The test runs in Robolectric's own class loader: system properties reach it.
        int n = args.length;
        // With three or more arguments the first is the e-mail, and the key and value are always
        // the last two, so at least two are needed. For example, the arguments a slot1 gold=100
        // give e-mail a, while slot1 gold=100 gives an empty e-mail.
        System.setProperty("example.email", n > 2 ? args[0] : "");
        System.setProperty("example.key", args[n - 2]);
        System.setProperty("example.value", args[n - 1]);
        Result result = JUnitCore.runClasses(Example.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The exit status is 0 only when the test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void play() throws Exception {
        String email = System.getProperty("example.email");
        String key = System.getProperty("example.key");
        String value = System.getProperty("example.value");
        // This is set before the activity exists, so logs from setup and Init print too.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.setupActivity(UnityPlayerActivity.class);
        ShadowActivity screen = shadowOf(activity);
        AdsHelper.Instance().Init(activity);
        EventHelper.Instance().Init(activity);
        GoogleHelper.Instance().Init(activity);
        CommonHelper.Instance().Init(activity);
        // Runs what Init posted to the main thread before the state is printed.
        idle();
        System.out.println("GetVersion: " + CommonHelper.Instance().GetVersion());
        System.out.println("IsEnableNotification: " + CommonHelper.Instance().IsEnableNotification());
        System.out.println("IsReadyReward: " + AdsHelper.Instance().IsReadyReward());
        System.out.println("GetSSID: \"" + EventHelper.Instance().GetSSID() + "\"");

        GoogleHelper.Instance().Login();
        Intent signIn = screen.getNextStartedActivityForResult().intent;
        Intent picked = email.isEmpty() ? new Intent() : new Intent().putExtra("email", email);
        // An empty e-mail cancels with no extra, which ends in LoginFail. Otherwise the stub
        // derives the account from the e-mail.
        screen.receiveResult(signIn, email.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
        idle();

        GoogleHelper.Instance().SaveCloud(key, value);
        // Lets the save's callbacks run before the load reads the key.
        idle();
        GoogleHelper.Instance().LoadCloud(key);
        // This key is not written in this run, so the load shows the empty-load message.
        GoogleHelper.Instance().LoadCloud(key + "-never-written");
        idle();

        AdsHelper.Instance().ShowReward("DoubleGold");
        EventHelper.Instance().EventShare("share", "ShareGame");
        EventHelper.Instance().EventAdjust("gold_pack", "token-1", "USD", "0.99", 1, "order-1");
        EventHelper.Instance().Event("ui", "open_shop");

        File save = new File(activity.getExternalFilesDir(null), "save.json");
        Files.writeString(save.toPath(), value);
        CommonHelper.Instance().ArchiveShare(save.getPath());
        Intent share = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("Shared text: " + share.getStringExtra(Intent.EXTRA_TEXT));

        CommonHelper.Instance().showComment();
        idle();
        GoogleHelper.Instance().LoginOut();
        idle();
    }
}
