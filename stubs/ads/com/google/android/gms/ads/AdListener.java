// Stand-in for Google Mobile Ads, which is not served here: only the load callback.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
