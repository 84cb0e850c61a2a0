/*
 * Shows one food item's name, description and photo, all read from the fragment's arguments, under
 * a banner ad. Creating the view also adds one to the full-screen ad counter shared with the other
 * screens. onCreateView fills the views and keeps the upper-cased name, and onResume then puts
 * that name in the activity title. countLike sends the item's id to the count service through the
 * Volley queue, and the two listener factories turn the reply into a toast or a log line.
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
import com.mellator.haircare.results.FoodcountResult;
import com.mellator.haircare.utils.AppController;
import com.mellator.haircare.utils.Constant;
import com.mellator.haircare.utils.GsonRequest;
import com.mellator.haircare.utils.Utils;
import com.mellator.haircare.utils.VolleyErrorHelper;

public class FoodDetailFragment extends Fragment {

    TextView tvYogaName, tvDesc;
    ImageView imgYoga;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String fid;
    boolean liked = false;
    String title;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;

    /**
     * Runs once per view creation, so every visit starts loading a fresh full-screen ad. That ad
     * only appears if onCreateView also attaches the listener that shows it on load.
     */
    public void loadInterstitialAd() {

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * The isLoaded check means nothing is shown for an ad that is not ready yet.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_yoga_detail,container,false);
        mAdView = v.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        loadInterstitialAd();
        // Constant.recActivity is shared by every screen that runs this block, so each view
        // creation counts once. Each view created when the count is 6 or more attaches the
        // listener. The count returns to 0 only when one of those ads loads.
        Constant.recActivity++;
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
        imgYoga = v.findViewById(R.id.imgYoga);
        sharedPreferences = getContext().getSharedPreferences("com.mellator.haircare", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // getArguments must return a bundle holding "f_id", "f_name", "detail" and "photo".
        // "f_name" must be non-null because it is upper-cased, or view creation throws.
        Bundle bundle = getArguments();
        fid = bundle.getString("f_id");
        tvYogaName.setText(bundle.getString("f_name").toUpperCase());
        // Kept in a field because onResume, which runs after this and again each time the fragment
        // comes back to the front, sets it as the activity title.
        title = bundle.getString("f_name").toUpperCase();
        tvDesc.setText(bundle.getString("detail"));
        // Glide caches the photo on disk and shows the food drawable while it loads.
        Glide.with(getContext()).load(bundle.getString("photo")).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.food).into(imgYoga);
        return v;
    }

    /**
     * Sends the item id as the "f_id" query parameter. Without a connection it only shows a toast
     * and sends nothing.
     */
    private void countLike() {
        if (Utils.isNetworkAvailable(getActivity())) {
            GsonRequest<FoodcountResult> myReq = new GsonRequest<FoodcountResult>(
                    Request.Method.GET,
                    "http://dataservice.example/dataservice.svc/updatefoodcount?f_id=" + fid,
                    FoodcountResult.class,
                    createMyReqSuccessListener(),
                    createMyReqErrorListener());
            // The first attempt times out after 5000 ms. With Volley's default single retry and a
            // backoff multiplier of 1, the retry gets 5000 + 5000 = 10000 ms before the error
            // listener runs.
            myReq.setRetryPolicy(new DefaultRetryPolicy(5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queued under "TAG_DONOR", the same tag the list screens cancel by in onDestroyView.
            AppController.getInstance().addToRequestQueue(myReq, "TAG_DONOR");
        } else showToast("No internet connection!");
    }

    private Response.Listener<FoodcountResult> createMyReqSuccessListener() {
        return new Response.Listener<FoodcountResult>() {
            @Override
            public void onResponse(FoodcountResult response) {
                // Only the exact string "true" in sucsess counts as a like. Any other value logs
                // the reply's err text, and the user sees nothing.
                if (response.updatefoodcountResult.sucsess.equals("true")) {
                    showToast("You liked");
                } else
                    Log.e(YogaDetailFragment.class.getSimpleName(),
                            "Unable to like " + response.updatefoodcountResult.err);

            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure is turned into readable text and logged only; no toast tells the
                // user.
                String errorMsg = VolleyErrorHelper.getMessage(error, getActivity());
                logData("onErrorResponse: " + errorMsg);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // title is filled in onCreateView, which always runs before onResume.
        getActivity().setTitle(title);
    }

    private void logData(String msg) {
        Log.e(FoodDetailFragment.class.getSimpleName(), msg);
    }

    private void showToast(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }
}
