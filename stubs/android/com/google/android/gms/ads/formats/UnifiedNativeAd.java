// Stand-in for Google Mobile Ads' UnifiedNativeAd: a native ad, of which none is ever loaded.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
