/*
 * Shows one home remedy's title, description, instructions and photo, all read from the fragment's
 * arguments, under a banner ad. It reuses the yoga detail layout. Creating the view adds one to
 * the full-screen ad counter shared with the other screens. onResume then puts the upper-cased
 * title in the activity title. countLike sends the remedy's id to the count service through the
 * Volley queue, and the listener factories turn the reply into a toast or a log line.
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
import com.mellator.haircare.results.HomeremediescountResult;
import com.mellator.haircare.utils.AppController;
import com.mellator.haircare.utils.Constant;
import com.mellator.haircare.utils.GsonRequest;
import com.mellator.haircare.utils.Utils;
import com.mellator.haircare.utils.VolleyErrorHelper;

public class HomeRemediesDetailFragment extends Fragment {

    TextView tvYogaName, tvDesc, tvbenifits;
    ImageView imgYoga;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String hid;
    boolean liked = false;
    String title;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;

    /**
     * Called on each view creation, so each visit starts loading a new full-screen ad.
     */
    public void loadInterstitialAd() {

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Only shows the ad if it has finished loading.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the yoga detail layout. That layout must also contain tvbenifits, which this
        // screen fills.
        View v = inflater.inflate(R.layout.fragment_yoga_detail, container, false);

        mAdView = v.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        loadInterstitialAd();
        // Shares Constant.recActivity with the other screens. Each view created when the count
        // is 6 or more attaches the listener, which shows the ad and resets the count to 0 once it
        // loads.
        Constant.recActivity++;
        // When the counter has reached Constant.maxdisplay, this visit attaches the listener. Once
        // the ad loads it is shown and the count starts over from 0.
        if (Constant.recActivity >= Constant.maxdisplay) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                    Constant.recActivity = 0;
                }
            });
        }
        tvYogaName = v.findViewById(R.id.tvYogaName);
        tvDesc = v.findViewById(R.id.tvDesc);
        tvbenifits = v.findViewById(R.id.tvbenifits);
        imgYoga = v.findViewById(R.id.imgYoga);
        sharedPreferences = getContext().getSharedPreferences("com.mellator.haircare", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The bundle must hold "title", "h_id", "h_desc", "instraction" and "photo". "title" must
        // be non-null because it is upper-cased, or view creation throws.
        Bundle bundle = getArguments();
        tvYogaName.setText(bundle.getString("title").toUpperCase());
        title = bundle.getString("title").toUpperCase();
        hid = bundle.getString("h_id");
        tvDesc.setText(bundle.getString("h_desc"));
        // The "instraction" text goes into the tvbenifits view.
        tvbenifits.setText(bundle.getString("instraction"));
        // No placeholder is set here, so the image view stays empty until Glide has loaded the
        // photo, which it caches on disk.
        Glide.with(getContext()).load(bundle.getString("photo")).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgYoga);
        return v;
    }

    @SuppressWarnings("unused")
    private void countLike() {
        // Sends the remedy id as the "h_id" query parameter. Offline it only shows a toast.
        if (Utils.isNetworkAvailable(getActivity())) {
            GsonRequest<HomeremediescountResult> myReq = new GsonRequest<HomeremediescountResult>(
                    Request.Method.GET,
                    "http://dataservice.example/dataservice.svc/updatehomeremediescount?h_id=" + hid,
                    HomeremediescountResult.class,
                    createMyReqSuccessListener(),
                    createMyReqErrorListener());
            // The first attempt waits 5000 ms. Volley's default single retry, with a backoff
            // multiplier of 1, then waits 10000 ms.
            myReq.setRetryPolicy(new DefaultRetryPolicy(5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(myReq, "TAG_DONOR");
        } else showToast("No internet connection!");
    }

    private Response.Listener<HomeremediescountResult> createMyReqSuccessListener() {
        return new Response.Listener<HomeremediescountResult>() {
            @Override
            public void onResponse(HomeremediescountResult response) {
                // Only the exact string "true" in sucsess counts as success. Otherwise the reply's
                // err text is logged, with no message to the user.
                if (response.updatehomeremediescountResult.sucsess.equals("true")) {
                    showToast("You liked");
                } else
                    Log.e(YogaDetailFragment.class.getSimpleName(),
                            "Unable to like " + response.updatehomeremediescountResult.err);

            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is converted to text and only logged.
                String errorMsg = VolleyErrorHelper.getMessage(error, getActivity());
                Log.e(FoodDetailFragment.class.getSimpleName(), "onErrorResponse: " + errorMsg);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // title is filled in onCreateView, which always runs before onResume. Setting it on each
        // resume keeps the activity title matched to this screen.
        getActivity().setTitle(title);
    }

    @SuppressWarnings("unused")
    private void logData(String msg) {
        Log.e(HomeRemediesDetailFragment.class.getSimpleName(), msg);
    }

    private void showToast(String s) {
        // getContext supplies the toast's context.
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }
}
