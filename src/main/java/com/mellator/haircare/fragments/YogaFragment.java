/*
 * Screen of yoga poses. Creating the view starts a banner and an interstitial ad and counts the
 * creation toward the interstitial threshold. When online, it also sends two GET requests through
 * the shared Volley queue. Each answer reaches its own listener on the main thread, which closes
 * the shared progress dialog and fills its RecyclerView with a new adapter. An error only closes
 * the dialog and logs.
 */
package com.mellator.haircare.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mellator.haircare.R;
import com.mellator.haircare.adapters.TopyogaAdapter;
import com.mellator.haircare.adapters.YogaAdapter;
import com.mellator.haircare.results.TopyogaResult;
import com.mellator.haircare.results.YogaResult;
import com.mellator.haircare.utils.AppController;
import com.mellator.haircare.utils.Constant;
import com.mellator.haircare.utils.G;
import com.mellator.haircare.utils.GsonRequest;
import com.mellator.haircare.utils.Utils;
import com.mellator.haircare.utils.VolleyErrorHelper;

/**
 * A row of the top yoga poses above a two-column grid of all poses, both fetched from G.url.
 */
public class YogaFragment extends Fragment {

    /**
     * Found in onCreateView; each stays without an adapter until its request answers, and offline
     * neither ever gets one.
     */
    RecyclerView rvTopYoga, rvYoga;
    /**
     * One dialog for both requests: whichever answer comes first closes it, and the second dismiss
     * finds it already closed. It is made only when online.
     */
    ProgressDialog p;
    private AdView mAdView;
    /**
     * Replaced by a new, unloaded ad on every view creation.
     */
    InterstitialAd mInterstitialAd;

    public void loadInterstitialAd() {

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Reached from onAdLoaded; if the ad is not loaded, nothing is shown, but onAdLoaded still
     * resets the count.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_yoga, container, false);
        mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The interstitial loads on every view creation, but only the threshold check below lets
        // it be shown.
        loadInterstitialAd();
        // Constant.recActivity is static, so the count carries over from one creation to the next
        // and across fragment instances.
        Constant.recActivity++;
        // Uses >= rather than ==, so a failed load, which never resets the count, lets each later
        // creation try again: with a threshold of 6, creations 6, 7 and on each set a listener
        // until one load succeeds and sets the count to 0.
        if (Constant.recActivity >= Constant.maxdisplay) {
            // The listener is set after loadAd and still hears of the load, because the load
            // completes later on the main thread. Below the threshold no listener is set, so a
            // loaded ad is never shown.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                    Constant.recActivity = 0;
                }
            });
        }
        rvTopYoga = v.findViewById(R.id.rvTopYoga);
        rvYoga = v.findViewById(R.id.rvYoga);
        // Offline there is only a toast, with no dialog and no requests, so both lists stay empty
        // until the view is created again while online.
        if (Utils.isNetworkAvailable(getActivity())) {
            p = new ProgressDialog(getActivity(), R.style.MyTheme);
            // Cannot be dismissed by the user; each answer, success or error, dismisses it.
            p.setCancelable(false);
            p.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            p.show();
            // The two requests run in parallel and may answer in either order; each listener fills
            // only its own list.
            addToRequestQueue(new GsonRequest<TopyogaResult>(
                    Request.Method.GET,
                    G.url + "gettopyoga",
                    TopyogaResult.class,
                    createTopyogaSuccessListener(),
                    createMyReqErrorListener()));
            addToRequestQueue(new GsonRequest<YogaResult>(
                    Request.Method.GET,
                    G.url + "getyogaList",
                    YogaResult.class,
                    createMyReqSuccessListener(),
                    createMyReqErrorListener()));
        } else Toast.makeText(getContext(), "No internet connection!", Toast.LENGTH_SHORT).show();

        return v;
    }

    private void addToRequestQueue(Request<?> myReq) {
        // 5000 ms for the first attempt, then 10000 ms for Volley's single default retry.
        myReq.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Every request from this screen carries TAG_DONOR, the tag that onDestroyView cancels by.
        AppController.getInstance().addToRequestQueue(myReq, "TAG_DONOR");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, as after back from a pose's detail,
        // so the title returns to Yoga.
        getActivity().setTitle("Yoga");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view can go while the list still loads, as on a rotation: close the dialog and drop
        // the requests, whose listeners would reach this dead fragment.
        if (p != null) {
            p.dismiss();
        }
        AppController.getInstance().cancelPendingRequests("TAG_DONOR");
    }

    private Response.Listener<TopyogaResult> createTopyogaSuccessListener() {
        return new Response.Listener<TopyogaResult>() {
            @Override
            public void onResponse(TopyogaResult response) {
                // Closes the dialog on the first answer, even while the other list is still
                // loading.
                p.dismiss();
                // A new layout manager and adapter are made on each answer; the row scrolls
                // sideways.
                rvTopYoga.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                TopyogaAdapter adapter = new TopyogaAdapter(response, getContext());
                rvTopYoga.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        };
    }

    private Response.Listener<YogaResult> createMyReqSuccessListener() {
        return new Response.Listener<YogaResult>() {
            @Override
            public void onResponse(YogaResult response) {
                p.dismiss();
                rvYoga.setLayoutManager(new GridLayoutManager(getContext(), 2));
                YogaAdapter adapter = new YogaAdapter(response, getContext());
                rvYoga.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                p.dismiss();
                // The user sees no message: the error text goes only to the log under
                // VolleyLog.TAG, and the list keeps no adapter.
                String errorMsg = VolleyErrorHelper.getMessage(error, getActivity());
                Log.e(VolleyLog.TAG, "onErrorResponse: " + errorMsg);
            }
        };
    }
}
