/*
 * Wraps the HwAdsInterface rewarded-video SDK in a lazily created singleton that Unity-side code
 * can call. Init initializes the SDK and registers one listener. IsReadyReward and ShowReward act
 * only once IsInit is true and an ad is loaded. The listener carries state across callbacks in
 * rewardVerify: a load success clears it, playback completion sets it, and the close callback
 * reads it to choose between RewardADSuccess and RewardADFail for CallUnity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import com.hw.hwadssdk.HwAdsInterface;
import com.hw.hwadssdk.HwAdsRewardVideoListener;

public class AdsHelper extends BaseHelper {
    private static AdsHelper _ins = null;
    protected String TAG = "AdsHelper#";
    /**
     * Set only by onRewardedVideoCompleted and cleared only by onRewardedVideoLoadSuccess, so a
     * video closed before it completes reports failure.
     */
    private boolean rewardVerify = false;

    public static AdsHelper Instance() {
        if (_ins == null) {
            _ins = new AdsHelper();
        }
        return _ins;
    }

    public void Init(Activity activity) {
        super.Init(activity);

        HwAdsInterface.initSDK(activity, "YOUR_APP_ID", "YOUR_APP_KEY", "com.hg.idleminingtycoon", "yes", "no");
        setRewardListener();
    }

    public void LoadReward(){
    }

    public boolean IsReadyReward() {
        if (!IsInit())
            return false;
        return HwAdsInterface.isRewardLoad();
    }

    public void ShowReward(String adName) {
        if (!IsInit())
            return;
        // IsReadyReward repeats the IsInit check and then asks the SDK whether a reward is loaded;
        // if none is, the call is dropped without notifying Unity.
        if (!IsReadyReward()) {
            return;
        }
        HwAdsInterface.showReward(adName);
    }

    private void setRewardListener() {
        HwAdsInterface.setHwAdsRewardedVideoListener(new HwAdsRewardVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess() {
                rewardVerify = false;
                CallUnity("RewardADCached","Ad cached");
                Log.i(TAG, "onRewardedVideoLoadSuccess");
            }

            @Override
            public void onRewardedVideoLoadFailure() {
                Log.i(TAG, "onRewardedVideoLoadFailure");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.i(TAG, "onRewardedVideoStarted");


            }

            @Override
            public void onRewardedVideoPlaybackError() {
                Log.i(TAG, "onRewardedVideoPlaybackError");
            }

            @Override
            public void onRewardedVideoClicked() {

            }

            @Override
            public void onRewardedVideoClosed() {
                Log.i(TAG, "onRewardedVideoClosed:"+rewardVerify);
                if(rewardVerify){
                    CallUnity("RewardADSuccess", "激励成功");
                }else{
                    CallUnity("RewardADFail", "激励失败");
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                rewardVerify = true;
                Log.i(TAG, "onRewardedVideoCompleted!");
            }
        });
    }
}
