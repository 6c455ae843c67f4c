package com.unity3d.player;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.hw.hwadssdk.HwAdsInterface;
import com.hw.hwadssdk.HwAdsRewardVideoListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private Activity activity;

    @Before
    public void startGame() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    /** Runs what waits on the main looper, then gives the messages logged under the tag. */
    private static List<String> logs(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** What the game received since the last call. */
    private static List<String> sent() {
        List<String> messages = logs("Unity");
        ShadowLog.clear();
        return messages;
    }

    // AdsHelper

    @Test
    public void adsInitCachesARewardAd() {
        AdsHelper.Instance().Init(activity);
        assertEquals(asList("BridgeCtrl.RewardADCached: Ad cached"), sent());
        assertTrue(AdsHelper.Instance().IsReadyReward());
    }

    @Test
    public void adsShowRewardOfALoadedAdSucceeds() {
        AdsHelper.Instance().Init(activity);
        sent();
        AdsHelper.Instance().ShowReward("DoubleGold");
        assertEquals(asList("BridgeCtrl.RewardADSuccess: 激励成功", "BridgeCtrl.RewardADCached: Ad cached"), sent());
    }

    @Test
    public void adsShowRewardWithNoAdLoadedDoesNothing() {
        AdsHelper.Instance().Init(activity);
        ReflectionHelpers.setStaticField(HwAdsInterface.class, "rewardLoaded", false);
        sent();
        assertFalse(AdsHelper.Instance().IsReadyReward());
        AdsHelper.Instance().ShowReward("DoubleGold");
        assertEquals(emptyList(), logs("AdsHelper#"));
        assertEquals(emptyList(), sent());
    }

    @Test
    public void adsClosedBeforeCompletionFailsAndAFreshLoadStartsANewRound() {
        AdsHelper.Instance().Init(activity);
        HwAdsRewardVideoListener network = ReflectionHelpers.getStaticField(HwAdsInterface.class, "rewardListener");
        network.onRewardedVideoStarted();
        network.onRewardedVideoClosed();
        AdsHelper.Instance().ShowReward("DoubleGold");
        network.onRewardedVideoClosed();
        assertEquals(asList("BridgeCtrl.RewardADCached: Ad cached", "BridgeCtrl.RewardADFail: 激励失败",
                "BridgeCtrl.RewardADSuccess: 激励成功", "BridgeCtrl.RewardADCached: Ad cached",
                "BridgeCtrl.RewardADFail: 激励失败"), sent());
    }
}
