/*
 * Static helpers: a connectivity check that YogaFragment calls before requesting, and a way to
 * open a fragment from any Context.
 */
package com.mellator.haircare.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;

import com.mellator.haircare.MainActivity;

public class Utils {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and so false, as does a network that is present but not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows the fragment when the context is a MainActivity; otherwise it does nothing.
     */
    public static void loadFragment(Fragment fragment, Context context) {
        // instanceof is false for null as well, so a null context is skipped too.
        if (context instanceof MainActivity) {
            ((MainActivity) context).loadFragment(fragment);
        }
    }
}
