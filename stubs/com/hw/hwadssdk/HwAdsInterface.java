// Stand-in for the ad network's SDK (not served): reward ads load and play here, and the
// analytics calls are logged.
package com.hw.hwadssdk;

import android.app.Activity;
import android.util.Log;

public class HwAdsInterface {
    private static boolean started;
    private static boolean rewardLoaded;
    private static HwAdsRewardVideoListener rewardListener;

    public static void initSDK(Activity activity, String appId, String appKey, String packageName,
                               String option1, String option2) {
        started = true;
        rewardLoaded = false;
        loadReward();
    }

    public static void setHwAdsRewardedVideoListener(HwAdsRewardVideoListener listener) {
        rewardListener = listener;
        loadReward();
    }

    private static void loadReward() {
        if (started && rewardListener != null && !rewardLoaded) {
            rewardLoaded = true;
            rewardListener.onRewardedVideoLoadSuccess();
        }
    }

    public static boolean isRewardLoad() {
        return rewardLoaded;
    }

    /** Plays the loaded ad to its end, then loads the next; with none loaded playback fails. */
    public static void showReward(String adName) {
        if (!rewardLoaded) {
            rewardListener.onRewardedVideoPlaybackError();
            return;
        }
        rewardLoaded = false;
        Log.i("HwAds", "showReward " + adName);
        rewardListener.onRewardedVideoStarted();
        rewardListener.onRewardedVideoCompleted();
        rewardListener.onRewardedVideoClosed();
        loadReward();
    }

    public static void HwAnalyticsPurchaseSecondVerify(String event, String sku, String purchaseToken,
                                                       String currency, String amount, int quantity,
                                                       String transactionId, String extra) {
        Log.i("HwAds", "PurchaseSecondVerify " + event + " " + sku + " " + purchaseToken + " " + currency
                + " " + amount + " " + quantity + " " + transactionId + " " + extra);
    }

    public static void HwAnalyticsUserNew(String eventType, String sku, String extra1, String extra2) {
        Log.i("HwAds", "UserNew " + eventType + " " + sku + " " + extra1 + " " + extra2);
    }
}
