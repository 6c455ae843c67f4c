/*
 * Robolectric tests that drive each helper singleton against the stubbed SDKs. They check what
 * reached the game through the log lines UnityPlayer writes under the Unity tag, and they also
 * check SDK stub logs and started intents. The helpers are shared singletons, so every test calls
 * Init again on the fresh activity from startGame. Calling sent() idles the looper and clears all
 * logs, which sets a baseline for the next check.
 */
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
    private UnityPlayerActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.setupActivity(UnityPlayerActivity.class);
    }

    /** Runs what waits on the main looper, then gives the messages logged under the tag. */
    private static List<String> logs(String tag) {
        // Helpers post work to the main thread, and without idling, their logs would not exist
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** What the game received since the last call. */
    private static List<String> sent() {
        List<String> messages = logs("Unity");
        // This clears every tag, not only Unity, so later logs() calls also start from this point.
        ShadowLog.clear();
        return messages;
    }

    // AdsHelper

    @Test
    public void adsInitCachesARewardAd() {
        // Init starts the ad stub, which loads a reward once the listener is set, so the cached
        // message comes from Init itself.
        AdsHelper.Instance().Init(activity);
        assertEquals(asList("BridgeCtrl.RewardADCached: Ad cached"), sent());
        assertTrue(AdsHelper.Instance().IsReadyReward());
    }

    @Test
    public void adsShowRewardOfALoadedAdSucceeds() {
        AdsHelper.Instance().Init(activity);
        sent();
        AdsHelper.Instance().ShowReward("DoubleGold");
        // Success comes first, then cached again: the stub plays the ad through to completion,
        // then loads the next one.
        assertEquals(asList("BridgeCtrl.RewardADSuccess: 激励成功", "BridgeCtrl.RewardADCached: Ad cached"), sent());
    }

    @Test
    public void adsShowRewardWithNoAdLoadedDoesNothing() {
        AdsHelper.Instance().Init(activity);
        // Marks the stub's ad as not loaded without firing any listener callback.
        ReflectionHelpers.setStaticField(HwAdsInterface.class, "rewardLoaded", false);
        sent();
        assertFalse(AdsHelper.Instance().IsReadyReward());
        AdsHelper.Instance().ShowReward("DoubleGold");
        // With no ad ready, ShowReward must neither write its debug log nor send a message.
        assertEquals(emptyList(), logs("AdsHelper#"));
        assertEquals(emptyList(), sent());
    }

    @Test
    public void adsClosedBeforeCompletionFailsAndAFreshLoadStartsANewRound() {
        AdsHelper.Instance().Init(activity);
        // This is the listener AdsHelper registered, so network callbacks can be fired by hand.
        HwAdsRewardVideoListener network = ReflectionHelpers.getStaticField(HwAdsInterface.class, "rewardListener");
        network.onRewardedVideoStarted();
        network.onRewardedVideoClosed();
        AdsHelper.Instance().ShowReward("DoubleGold");
        network.onRewardedVideoClosed();
        // Expected trace: cached from Init, then fail from the manual start and close with no
        // completion, then success and cached from ShowReward. The last close fails again, because
        // the load after the played ad began a new round with no completion.
        assertEquals(asList("BridgeCtrl.RewardADCached: Ad cached", "BridgeCtrl.RewardADFail: 激励失败",
                "BridgeCtrl.RewardADSuccess: 激励成功", "BridgeCtrl.RewardADCached: Ad cached",
                "BridgeCtrl.RewardADFail: 激励失败"), sent());
    }

    // EventHelper

    @Test
    public void eventInitLogsGameStartAndStartsCrashReporting() {
        EventHelper.Instance().Init(activity);
        // Init must start crash reporting and log exactly one analytics event.
        assertEquals(asList("crash reporting started for YOUR_BUGLY_APP_ID"), logs("CrashReport"));
        assertEquals(asList("GameStart Bundle[{GameStart=1}]"), logs("FirebaseAnalytics"));
    }

    @Test
    public void eventShareSendsTheUserEventAndAFirebaseEventNamedBySku() {
        EventHelper.Instance().Init(activity);
        sent();
        EventHelper.Instance().EventShare("share", "ShareGame");
        // The two trailing spaces are the stub joining two empty extras: the helper passes empty
        // strings after the type and sku.
        assertEquals(asList("UserNew share ShareGame  "), logs("HwAds"));
        assertEquals(asList("ShareGame Bundle[{}]"), logs("FirebaseAnalytics"));
    }

    @Test
    public void eventAdjustHandsThePurchaseToVerification() {
        EventHelper.Instance().Init(activity);
        EventHelper.Instance().EventAdjust("gold_pack", "token-1", "USD", "0.99", 2, "order-1");
        // The stub prints the helper's fixed event name HwPurchase, then the six arguments in
        // order, then an empty extra, which leaves the trailing space.
        assertEquals(asList("PurchaseSecondVerify HwPurchase gold_pack token-1 USD 0.99 2 order-1 "), logs("HwAds"));
    }

    @Test
    public void eventRecordsNothingAndSsidIsEmpty() {
        EventHelper.Instance().Init(activity);
        sent();
        EventHelper.Instance().Event("ui", "open_shop");
        // getLogs covers every tag, so Event must not write even a debug line.
        assertEquals(emptyList(), ShadowLog.getLogs());
        assertEquals("", EventHelper.Instance().GetSSID());
    }

    // GoogleHelper

    /** Logs in, the player picking the account of the e-mail on the sign-in screen, or backing out when it is null. */
    private void login(String email) {
        GoogleHelper.Instance().Init(activity);
        GoogleHelper.Instance().Login();
        // Login must start an activity for result, and this is the intent it started.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // receiveResult goes through UnityPlayerActivity.onActivityResult with Login's request
        // code. The stub turns the email extra into an account, and a null one into a canceled
        // failure.
        shadowOf(activity).receiveResult(signIn, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().putExtra("email", email));
    }

    @Test
    public void googleLoginEndsInLoginSuccessWithTheUid() {
        login("ann@example.com");
        List<String> sent = sent();
        String uid = FirebaseAuth.getInstance().getUid();
        assertFalse(uid.isEmpty());
        // LoginSuccess carries the Firebase uid, not the Google account id.
        assertEquals(asList("BridgeCtrl.LoginSuccess: " + uid), sent);
    }

    @Test
    public void googleLoginBackedOutOfFails() {
        login(null);
        List<String> sent = sent();
        assertEquals(1, sent.size());
        // Only the prefix is fixed, because the rest is the ApiException's own text.
        assertTrue(sent.get(0).startsWith("BridgeCtrl.LoginFail: com.google.android.gms.common.api.ApiException"));
    }

    @Test
    public void googleIgnoresOtherActivityResults() {
        GoogleHelper.Instance().Init(activity);
        // Request code 1 is not the sign-in request, so even a result carrying an e-mail must be
        // dropped.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("email", "ann@example.com"));
        assertEquals(emptyList(), sent());
    }

    @Test
    public void googleSavedCloudLoadsBack() {
        GoogleHelper.Instance().Init(activity);
        GoogleHelper.Instance().SaveCloud("slot1", "gold=100");
        assertEquals(asList("BridgeCtrl.SaveCloudSuccess: 上传成功"), sent());
        GoogleHelper.Instance().LoadCloud("slot1");
        assertEquals(asList("BridgeCtrl.LoadCloudSuccess: gold=100"), sent());
    }

    @Test
    public void googleLoadCloudOfAKeyNeverWrittenIsEmpty() {
        GoogleHelper.Instance().Init(activity);
        GoogleHelper.Instance().LoadCloud("never-written");
        assertEquals(asList("BridgeCtrl.LoadCloudIsEmpty: no data"), sent());
    }

    @Test
    public void googleLoginOutSucceeds() {
        GoogleHelper.Instance().Init(activity);
        GoogleHelper.Instance().LoginOut();
        assertEquals(asList("BridgeCtrl.LoginOutSuccess: 登出成功"), sent());
    }

    // CommonHelper

    @Test
    public void commonGetVersionGivesTheManifestsVersionName() {
        CommonHelper.Instance().Init(activity);
        // GetVersion returns the package's versionName, which is 1.0.0 in this test setup.
        assertEquals("1.0.0", CommonHelper.Instance().GetVersion());
    }

    @Test
    public void commonIsEnableNotificationFollowsTheSystem() {
        CommonHelper.Instance().Init(activity);
        assertTrue(CommonHelper.Instance().IsEnableNotification());
        // Turning notifications off through the shadow must change the answer, so the helper has
        // to query the system on each call.
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertFalse(CommonHelper.Instance().IsEnableNotification());
    }

    /** Shares the save at the path and gives the text of the chooser that opened. */
    private String share(String path) {
        CommonHelper.Instance().Init(activity);
        CommonHelper.Instance().ArchiveShare(path);
        // ArchiveShare must start a chooser, and the shared text sits in the wrapped send intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void commonArchiveShareSharesTheSaveFile() throws Exception {
        File save = new File(activity.getExternalFilesDir(null), "save.json");
        Files.writeString(save.toPath(), "{\"gold\":100}");
        assertEquals("{\"gold\":100}", share(save.getPath()));
    }

    @Test
    public void commonArchiveShareJoinsLinesTakesTheLastSegmentAndSharesNothingOfAMissingFile() throws Exception {
        Files.writeString(new File(activity.getExternalFilesDir(null), "multi.json").toPath(), "{\n\"gold\":1\n}\n");
        // Only the file name of the path counts, and it is looked up in the external files dir.
        // The three lines of multi.json are joined without separators into {"gold":1}.
        assertEquals("{\"gold\":1}", share("/elsewhere/saves/multi.json"));
        // A missing file still opens the chooser, with empty text.
        assertEquals("", share("/elsewhere/missing.json"));
    }

    @Test
    public void commonShowCommentLaunchesTheReviewFlow() {
        CommonHelper.Instance().Init(activity);
        // Idles the looper, so the review info that Init requested is in hand before showComment.
        sent();
        CommonHelper.Instance().showComment();
        assertEquals(asList("review card shown"), logs("Review"));
    }

    @Test
    public void commonShowCommentBeforeTheReviewInfoOpensNothing() {
        CommonHelper helper = new CommonHelper();
        helper.Init(activity);
        // This call comes before the looper has run, so no review info exists yet and nothing may
        // open, even after idling.
        helper.showComment();
        assertEquals(emptyList(), logs("Review"));
    }

    // Before Init

    @Test
    public void helperJobsDoNothingBeforeInit() {
        // Starting the ad stub through the singleton gives the fresh helpers a live SDK, so the
        // silence checked below comes from the helpers.
        AdsHelper.Instance().Init(activity);
        sent();
        AdsHelper ads = new AdsHelper();
        assertFalse(ads.IsReadyReward());
        ads.ShowReward("DoubleGold");
        EventHelper events = new EventHelper();
        events.EventShare("share", "ShareGame");
        events.EventAdjust("gold_pack", "token-1", "USD", "0.99", 1, "order-1");
        GoogleHelper google = new GoogleHelper();
        google.Login();
        google.LoginOut();
        google.SaveCloud("slot1", "gold=100");
        google.LoadCloud("slot1");
        google.onActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra("email", "ann@example.com"));
        new CommonHelper().showComment();
        shadowOf(Looper.getMainLooper()).idle();
        // Helper debug lines (tags ending in Helper#) are allowed. Any game message or SDK log
        // would mean work ran before Init.
        assertEquals(emptyList(), ShadowLog.getLogs().stream().filter(log -> !log.tag.endsWith("Helper#")).collect(Collectors.toList()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
