/*
 * Application subclass holding one Volley RequestQueue, made on the first addToRequestQueue; every
 * request gets a tag, so callers can cancel theirs with cancelPendingRequests.
 */
package com.mellator.haircare.utils;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application; it holds the one Volley queue that every screen sends its requests through.
 */
public class AppController extends Application {

    /**
     * Set in onCreate; getInstance returns null before then.
     */
    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // Built from the application context, so the queue holds no activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        req.setTag(tag);
        mRequestQueue.add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // With no queue yet, nothing was ever queued, so there is nothing to cancel.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
