/*
 * Loads the whole food list from the data service and shows it in a two-column grid, with a
 * blocking spinner while the request runs. onCreateView counts the visit toward the shared
 * full-screen ad counter. It then sends the request only when a network is available. The success
 * listener builds the adapter from the reply, and both listeners close the spinner. onDestroyView
 * closes the spinner and cancels queued requests if the view goes first.
 */
package com.mellator.haircare.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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
import com.mellator.haircare.adapters.FoodAdapter;
import com.mellator.haircare.results.FoodResult;
import com.mellator.haircare.utils.AppController;
import com.mellator.haircare.utils.Constant;
import com.mellator.haircare.utils.GsonRequest;
import com.mellator.haircare.utils.Utils;
import com.mellator.haircare.utils.VolleyErrorHelper;

public class FoodFragment extends Fragment {

    RecyclerView recyclerView;
    ProgressDialog p;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;

    /**
     * Called on each view creation, so each visit starts a new full-screen ad load.
     */
    public void loadInterstitialAd() {

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Guarded by isLoaded, so an ad that is not ready is not shown.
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
        // Example: if the counter stood one below Constant.maxdisplay, this visit reaches it and
        // attaches the listener. After the ad loads and resets the counter, the next screen counts
        // from 1 again.
        Constant.recActivity++;
        // Shares Constant.recActivity with the other screens. Each view created at 6 or more
        // attaches the listener, until one ad loads and its listener resets the count.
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
        // p is created only on this branch, which is also the only one that sends the request. So
        // p is non-null whenever a listener below runs.
        if (Utils.isNetworkAvailable(getActivity())) {
            p=new ProgressDialog(getActivity(),R.style.MyTheme);
            // Not cancelable, so the back key cannot close it. Only a listener or onDestroyView
            // does.
            p.setCancelable(false);
            p.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            p.show();
            GsonRequest<FoodResult> myReq = new GsonRequest<FoodResult>(
                    Request.Method.GET,
                    "http://dataservice.example/dataservice.svc/getfood_detailList",
                    FoodResult.class,
                    createMyReqSuccessListener(),
                    createMyReqErrorListener());
            // The first try waits 5000 ms, and under Volley's defaults one retry waits 10000 ms.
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
        // Runs on every return to the front, so the title is reset after a detail screen changed
        // it.
        getActivity().setTitle("Food");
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

    private Response.Listener<FoodResult> createMyReqSuccessListener() {
        return new Response.Listener<FoodResult>() {
            @Override
            public void onResponse(FoodResult response) {
                // The grid layout manager is set only once data arrives, and a new adapter is
                // built over the whole reply.
                p.dismiss();
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
                    FoodAdapter adapter=new FoodAdapter(response,getContext());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure closes the spinner and is only logged, leaving the list empty.
                p.dismiss();
                String errorMsg = VolleyErrorHelper.getMessage(error, getActivity());
                Log.e(VolleyLog.TAG, "onErrorResponse: " + errorMsg);
            }
        };
    }
}
