/*
 * Shows the home menu: four cards under a banner ad, each opening a list screen through
 * Utils.loadFragment. Creating the view also adds one to the full-screen ad counter shared with
 * the list and detail screens. It attaches the show-on-load listener when that counter has reached
 * Constant.maxdisplay. onResume sets the activity title each time the menu returns to the front.
 */
package com.mellator.haircare.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mellator.haircare.R;
import com.mellator.haircare.utils.Constant;
import com.mellator.haircare.utils.Utils;

public class HomeFragment extends Fragment {

    CardView cardYoga, cardAyurveda, cardFood, cardWhyHairloss;
    ProgressDialog progressDialog;
    RecyclerView rvYoga;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;


    /**
     * Starts a new full-screen ad load on every view creation. The ad is only shown if the
     * listener below is attached.
     */
    public void loadInterstitialAd() {

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Does nothing unless the ad has loaded.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        loadInterstitialAd();
        // Shares Constant.recActivity with the detail and list screens. Each view created when
        // the count is 6 or more attaches the listener that shows the ad and resets the count.
        Constant.recActivity++;
        // Example: if the counter stood one below Constant.maxdisplay, this visit reaches it. The
        // loaded ad then shows, and the counter resets to 0.
        if (Constant.recActivity >= Constant.maxdisplay) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                    Constant.recActivity = 0;
                }
            });
        }
        cardYoga = view.findViewById(R.id.cardYoga);
        cardAyurveda = view.findViewById(R.id.cardAyurveda);
        cardFood = view.findViewById(R.id.cardFood);
        cardWhyHairloss = view.findViewById(R.id.cardWhyHairloss);
        // Each click builds a new fragment instance, so the target screen creates its view afresh
        // and adds one to the shared ad counter.
        cardWhyHairloss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.loadFragment(new HairReasonFragment(), getContext());
            }
        });
        cardYoga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.loadFragment(new YogaFragment(), getContext());
            }
        });
        cardAyurveda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.loadFragment(new HomeRemediesFragment(), getContext());
            }
        });
        cardFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.loadFragment(new FoodFragment(), getContext());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the menu title whenever this screen comes back to the front.
        getActivity().setTitle("Hair Care");
    }
}
