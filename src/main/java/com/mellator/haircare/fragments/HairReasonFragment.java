/*
 * Fetches the list of hair-loss reasons and shows it as a single-column list. It reuses the food
 * screen's layout and its rvFood list. Each view creation counts toward the full-screen ad counter
 * shared with the other screens. It then starts one network request behind a spinner that cannot
 * be cancelled. The reply fills the list through HairReasonsAdaptor, either listener closes the
 * spinner, and onDestroyView closes it and cancels queued requests if the view goes first.
 */
package com.mellator.haircare.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.mellator.haircare.adapters.HairReasonsAdaptor;
import com.mellator.haircare.results.HairReasonsResult;
import com.mellator.haircare.utils.AppController;
import com.mellator.haircare.utils.Constant;
import com.mellator.haircare.utils.GsonRequest;
import com.mellator.haircare.utils.Utils;
import com.mellator.haircare.utils.VolleyErrorHelper;

public class HairReasonFragment extends Fragment {

    RecyclerView recyclerView;
    ProgressDialog p;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;

    /**
     * Each view creation replaces mInterstitialAd with a new ad and starts loading it.
     */
    public void loadInterstitialAd() {

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the ad only if it has finished loading; otherwise it does nothing.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_food,container,false);
        mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        loadInterstitialAd();
        // Once the counter reaches Constant.maxdisplay, every further screen attaches the listener
        // until some ad loads. If this ad never loads, the counter is not reset.
        Constant.recActivity++;
        // Shares Constant.recActivity with the other screens. Each view created at 6 or more
        // attaches the listener, until one ad loads and the count resets.
        if (Constant.recActivity >= Constant.maxdisplay) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                    Constant.recActivity = 0;
                }
            });
        }
        recyclerView=v.findViewById(R.id.rvFood);
        // p exists only when this branch runs, and only this branch sends the request. That keeps
        // p non-null in both listeners.
        if (Utils.isNetworkAvailable(getActivity())) {
            p=new ProgressDialog(getActivity(),R.style.MyTheme);
            p.setCancelable(false);
            p.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            p.show();
            GsonRequest<HairReasonsResult> myReq = new GsonRequest<HairReasonsResult>(
                    Request.Method.GET,
                    "http://dataservice.example/dataservice.svc/getreasonslist",
                    HairReasonsResult.class,
                    createMyReqSuccessListener(),
                    createMyReqErrorListener());
            // Allows 5000 ms for the first attempt, and under Volley's defaults 10000 ms for its
            // one retry.
            myReq.setRetryPolicy(new DefaultRetryPolicy(5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(myReq, "TAG_DONOR");
        } else Toast.makeText(getContext(), "No internet connection!", Toast.LENGTH_SHORT).show();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume so the title matches this screen after returning from another.
        getActivity().setTitle("Why Hairloss Happen?");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view can go while the list still loads, as on a rotation: close the dialog and drop
        // the requests, whose listeners would reach this dead fragment.
        if (p != null) {
            p.dismiss();
        }
        // Every request in these screens uses the "TAG_DONOR" tag.
        AppController.getInstance().cancelPendingRequests("TAG_DONOR");
    }

    private Response.Listener<HairReasonsResult> createMyReqSuccessListener() {
        return new Response.Listener<HairReasonsResult>() {
            @Override
            public void onResponse(HairReasonsResult response) {
                // The layout manager and adapter are attached only after the reply, and the
                // adapter is built over the whole result.
                p.dismiss();
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    HairReasonsAdaptor adapter=new HairReasonsAdaptor(response,getContext());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes the spinner first so the screen is usable again. The error text is only
                // logged.
                p.dismiss();
                String errorMsg = VolleyErrorHelper.getMessage(error, getActivity());
                Log.e(VolleyLog.TAG, "onErrorResponse: " + errorMsg);
            }
        };
    }
}
