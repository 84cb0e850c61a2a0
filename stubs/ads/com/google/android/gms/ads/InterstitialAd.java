// Stand-in for Google Mobile Ads, which is not served here. As a real load does, loadAd completes
// later on the main thread: with a connected network the ad is then loaded and the listener set by
// then hears of it; without one the load fails. show() only logs that the interstitial is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                // Without a connection, no listener method is called in this stub, whereas the SDK
                // would call onAdFailedToLoad.
                loaded = network != null && network.isConnected();
                if (loaded && adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("InterstitialAd", "Interstitial " + adUnitId + " shown");
    }
}
