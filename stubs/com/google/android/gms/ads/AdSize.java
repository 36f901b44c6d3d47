// Stand-in for com.google.android.gms.ads.AdSize of the Google Mobile Ads SDK (banner size only).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The width is ignored and the size has no dimensions. The SDK computes an adaptive banner
        // size for the given width.
        return new AdSize();
    }
}
