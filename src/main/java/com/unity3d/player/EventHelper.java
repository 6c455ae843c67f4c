/*
 * Sets up analytics and crash reporting in Init and at once logs a GameStart event to Firebase
 * Analytics, then forwards purchase and share events from Unity. EventAdjust passes purchase
 * details to an HwAdsInterface verification call; EventShare sends to HwAdsInterface and also logs
 * a Firebase event named by its SkuDetails argument, with no parameters. Every public method
 * returns without acting until IsInit is true.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.hw.hwadssdk.HwAdsInterface;
import com.tencent.bugly.crashreport.CrashReport;

public class EventHelper extends BaseHelper {
    private static EventHelper _ins = null;
    protected String TAG = "EventHelper#";
    private FirebaseAnalytics mFirebaseAnalytics;
    public static EventHelper Instance() {
        if (_ins == null) {
            _ins = new EventHelper();
        }
        return _ins;
    }

    public void Init(Activity activity) {
        super.Init(activity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("GameStart","1");
        mFirebaseAnalytics.logEvent("GameStart",bundle);
        CrashReport.initCrashReport(activity.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    public void Event(String category, String label) {
        if (!IsInit())
            return;
    }

    public void EventAdjust(String SkuDetails, String purchaseToken, String orderCurrencyCode, String orderTotalAmount, int orderQuantity, String transactionId) {
        if (!IsInit())
            return;
        HwAdsInterface.HwAnalyticsPurchaseSecondVerify("HwPurchase", SkuDetails, purchaseToken, orderCurrencyCode, orderTotalAmount, orderQuantity, transactionId,"");
    }
    public void EventShare(String eventType,String SkuDetails) {
        if (!IsInit())
            return;
        HwAdsInterface.HwAnalyticsUserNew(eventType,SkuDetails,"","");

        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(SkuDetails,bundle);
    }

    public String GetSSID(){
        if (!IsInit())
            return "";
        // Returns an empty string in every case, initialized or not.
        return "";
    }
}
