// Stand-in for com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd of the Google
// Mobile Ads SDK; loads answer through StandInAds (no fill unless a test sets StandInAds.fill).
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAds;

public class RewardedInterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedInterstitialAdLoadCallback cb) {
        // The ad unit ID and the request are ignored, unlike in the SDK.
        StandInAds.deliver(cb, new RewardedInterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback c) {
        callback = c;
    }

    public void show(Activity activity, OnUserEarnedRewardListener l) {
        StandInAds.show(callback, l);
    }
}
