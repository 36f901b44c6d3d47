// Not part of Google's API: the switchboard of this Google Mobile Ads stand-in (no ad service can be
// had here). By default every load fails with "no fill", so no ad shows and no reward pays. A test
// sets fill = true to have loads succeed; a shown ad then posts, on the main looper, "showed", a
// reward of 1 (rewarded formats only) and "dismissed".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandInAds {
    public static boolean fill = false;
    public static int shows;

    private StandInAds() {
    }

    public static void reset() {
        fill = false;
        shows = 0;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static <AdT> void deliver(final AdLoadCallback<AdT> cb, final AdT ad) {
        if (fill) {
            post(() -> cb.onAdLoaded(ad));
        } else {
            post(() -> cb.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL,
                    "stand-in: no ad service", "com.google.android.gms.ads")));
        }
    }

    public static void show(final FullScreenContentCallback cb, final OnUserEarnedRewardListener l) {
        shows++;
        post(() -> {
            if (cb != null) cb.onAdShowedFullScreenContent();
        });
        if (l != null) {
            // Every reward has amount 1, whatever amount the SDK would give for the ad unit.
            post(() -> l.onUserEarnedReward(() -> 1));
        }
        post(() -> {
            if (cb != null) cb.onAdDismissedFullScreenContent();
        });
    }
}
