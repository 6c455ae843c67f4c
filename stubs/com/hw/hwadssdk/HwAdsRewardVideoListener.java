// Stand-in for the ad network SDK's reward ad listener (the SDK is not served).
package com.hw.hwadssdk;

public interface HwAdsRewardVideoListener {
    void onRewardedVideoLoadSuccess();

    void onRewardedVideoLoadFailure();

    void onRewardedVideoStarted();

    void onRewardedVideoPlaybackError();

    void onRewardedVideoClicked();

    void onRewardedVideoClosed();

    void onRewardedVideoCompleted();
}
