/*
 * Shows one yoga pose from the fragment's arguments, with a banner ad and a full-screen
 * interstitial. onCreateView inflates the layout and starts both ads. It advances the shared ad
 * counter, fills the text and image views from the argument keys y_id, y_name, detail, benefit and
 * photo, and keeps the upper-cased name in title. The lifecycle runs onCreateView before onResume,
 * so onResume can set that title on the activity. A like request for the stored y_id reports
 * success with a toast and logs any failure under the class name.
 */
package com.mellator.haircare.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mellator.haircare.R;
import com.mellator.haircare.results.YogaCountResult;
import com.mellator.haircare.utils.AppController;
import com.mellator.haircare.utils.Constant;
import com.mellator.haircare.utils.GsonRequest;
import com.mellator.haircare.utils.Utils;
import com.mellator.haircare.utils.VolleyErrorHelper;

public class YogaDetailFragment extends Fragment {
    String yid,title;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    ImageView imgYoga;
    TextView tvYogaName, tvDesc, tvbenifits;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;

    /**
     * Builds a new interstitial each time the view is created and starts its load at once; it only
     * appears if a listener attached afterwards calls showInterstitial once loading finishes.
     */
    public void loadInterstitialAd()
    {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * The isLoaded check keeps show from running on an ad that is still loading or failed to load.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_yoga_detail, container, false);
        // Gets the ad view defined in the layout.
        mAdView = view.findViewById(R.id.adView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
        // Prepare the interstitial ad.
        loadInterstitialAd();

        // Shared counter, also advanced by HomeRemediesFragment; the interstitial is wired up from
        // the sixth entry on and resets the count after it loads.
        Constant.recActivity=Constant.recActivity+1;
        if(Constant.recActivity>=Constant.maxdisplay){
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Showing the ad and then resetting the shared count to zero means later
                    // screens start counting again, so the next listener is attached only once the
                    // count climbs back to Constant.maxdisplay.
                    showInterstitial();
                    Constant.recActivity=0;
                }
            });
        }

        tvYogaName = view.findViewById(R.id.tvYogaName);
        tvDesc = view.findViewById(R.id.tvDesc);
        tvbenifits = view.findViewById(R.id.tvbenifits);

        imgYoga = view.findViewById(R.id.imgYoga);

        sharedPreferences = getContext().getSharedPreferences("com.mellator.haircare", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The code reads the arguments with no null check, so this fragment must be created with a
        // Bundle that holds at least y_name, which is upper-cased directly below.
        Bundle bundle = getArguments();
        yid = bundle.getString("y_id");

        // Upper-cased with the default locale; the same text is stored in title so onResume can
        // reuse it without the Bundle.
        tvYogaName.setText(bundle.getString("y_name").toUpperCase());
        title=bundle.getString("y_name").toUpperCase();
        tvDesc.setText(bundle.getString("detail"));
        tvbenifits.setText(bundle.getString("benefit"));

        // Glide loads the photo URL off the main thread into imgYoga; DiskCacheStrategy.ALL keeps
        // both the source and the resized image on disk, so revisiting the pose can skip the
        // download.
        Glide.with(getContext()).load(bundle.getString("photo"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgYoga);



        return view;
    }
    boolean liked=false;
    private void countLike() {
        if (Utils.isNetworkAvailable(getActivity())) {
            // The y_id read from the arguments goes straight into the query string of the GET
            // request.
            final GsonRequest<YogaCountResult> myReq = new GsonRequest<>(
                    Request.Method.GET,
                    "http://backend.example/dataservice.svc/updateyogacount?y_id=" + yid,
                    YogaCountResult.class,
                    createMyReqSuccessListener(),
                    createMyReqErrorListener());

            // Each attempt waits up to 5000 ms, with Volley's default retry count and backoff
            // multiplier.
            myReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Uses the same tag under which HomeRemediesFragment cancels its pending requests.
            AppController.getInstance().addToRequestQueue(myReq, "TAG_DONOR");
        } else {
            Toast.makeText(getContext(), "No internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    private Response.Listener<YogaCountResult> createMyReqSuccessListener() {
        return new Response.Listener<YogaCountResult>() {
            @Override
            public void onResponse(YogaCountResult response) {
                // The flag arrives as a string, and only the exact text "true" counts as success;
                // any other value goes to the log together with the server's err text.
                if (response.updateyogacountResult.sucsess.equals("true")) {
                    showToast("You liked");
                } else {
                    logData("Unable to like "+response.updateyogacountResult.err);
                }
            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The helper turns the Volley error into message text, which is only logged; the
                // user sees no feedback on failure.
                String errorMsg = VolleyErrorHelper.getMessage(error, getActivity());
                logData("onErrorResponse: " + errorMsg);
            }
        };
    }
    @Override
    public void onResume() {
            super.onResume();
            // title was set in onCreateView, which the fragment lifecycle always runs before
            // onResume, so it holds the upper-cased pose name.
            this.getActivity().setTitle(title);
    }
    private void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private void logData(String data) {
        // Logs at error level with the class's simple name as tag, for both the server-refusal and
        // network-error paths.
        Log.e(YogaDetailFragment.class.getSimpleName(), data);
    }
}
