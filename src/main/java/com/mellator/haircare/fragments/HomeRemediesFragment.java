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
import com.mellator.haircare.adapters.HomeRemediesAdapter;
import com.mellator.haircare.results.HomeRemediesResult;
import com.mellator.haircare.utils.AppController;
import com.mellator.haircare.utils.Constant;
import com.mellator.haircare.utils.GsonRequest;
import com.mellator.haircare.utils.Utils;
import com.mellator.haircare.utils.VolleyErrorHelper;

/**
 * Shows the home remedies list in a two-column grid, fetched on every view creation, with a banner
 * ad and a counted interstitial.
 */
public class HomeRemediesFragment extends Fragment {
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;

    /**
     * Creates a new interstitial each call and starts loading it; nothing shows it unless a
     * listener calls showInterstitial.
     */
    public void loadInterstitialAd()
    {
        mInterstitialAd = new InterstitialAd(getActivity());
         mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Does nothing if loading has not finished.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_food, container, false);
        // Gets the ad view defined in the layout.
        mAdView = v.findViewById(R.id.adView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
        // Prepare the interstitial ad.
        loadInterstitialAd();
        // Constant.recActivity is shared with YogaDetailFragment, so both screens advance one
        // count. The listener is attached from the sixth entry on, and the count goes back to 0
        // only when one of those ads loads.
        Constant.recActivity=Constant.recActivity+1;
        if(Constant.recActivity>=Constant.maxdisplay){
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                    Constant.recActivity=0;
                }
            });
        }

        recyclerView = v.findViewById(R.id.rvFood);

        // When offline, only a toast is shown and the grid stays empty until the view is created
        // again.
        if (Utils.isNetworkAvailable(getActivity())) {
            progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            // Cannot be dismissed by the user; the success or error listener closes it.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

            final GsonRequest<HomeRemediesResult> myReq = new GsonRequest<>(
                    Request.Method.GET,
                    "http://backend.example/dataservice.svc/gethome_remediesList",
                    HomeRemediesResult.class,
                    createMyReqSuccessListener(),
                    createMyReqErrorListener());

            // 5000 ms initial timeout, with Volley's default retry count and backoff multiplier.
            myReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // YogaDetailFragment queues its requests under the same tag.
            AppController.getInstance().addToRequestQueue(myReq, "TAG_DONOR");
        } else {
            Toast.makeText(getContext(), "No internet connection!", Toast.LENGTH_SHORT).show();
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getActivity().setTitle("Home Remedies");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view can go while the list still loads, as on a rotation: close the dialog and drop
        // the requests, whose listeners would reach this dead fragment.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        AppController.getInstance().cancelPendingRequests("TAG_DONOR");
    }

    private Response.Listener<HomeRemediesResult> createMyReqSuccessListener() {
        return new Response.Listener<HomeRemediesResult>() {
            @Override
            public void onResponse(HomeRemediesResult response) {
                // The listeners use progressDialog and recyclerView, which exist only after
                // onCreateView has run.
                progressDialog.dismiss();
                // Two columns; the layout manager is set only once data arrives.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

                HomeRemediesAdapter adapter = new HomeRemediesAdapter(response , getContext());
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the user sees the dialog close over an empty grid.
                progressDialog.dismiss();
                String errorMsg = VolleyErrorHelper.getMessage(error, getActivity());
                Log.e(VolleyLog.TAG, "onErrorResponse: " + errorMsg);
            }
        };
    }

}
