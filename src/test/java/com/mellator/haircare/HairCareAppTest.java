/*
 * Drives the app through AppHost against a local DataService. Each test starts its own service
 * from a data file, routes the JVM's HTTP through it, launches MainActivity and taps through the
 * screens. The checks read titles, visible texts, adapter counts and the current fragment. The
 * service's request count, the latest toast and the log show what happened off screen. stopService
 * runs after every test, so the proxy settings do not leak into the next one.
 */
package com.mellator.haircare;

import static com.mellator.haircare.AppHost.tap;
import static com.mellator.haircare.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.mellator.haircare.fragments.FoodDetailFragment;
import com.mellator.haircare.fragments.HomeFragment;
import com.mellator.haircare.fragments.HomeRemediesDetailFragment;
import com.mellator.haircare.fragments.YogaDetailFragment;
import com.mellator.haircare.utils.Constant;

import dataservice.DataService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** Each screen through MainActivity, as a user reaches it, with the data service stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class HairCareAppTest {

    private DataService service;

    /**
     * The proxy must be set before launch, or the first screen's requests would miss the service.
     */
    private MainActivity start(String dataFile) throws Exception {
        service = new DataService(dataFile);
        service.proxyHttp();
        return AppHost.launch();
    }

    @After
    public void stopService() {
        service.stop();
    }

    /**
     * The fragment now in the container, which loadFragment replaces and back restores.
     */
    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts the rows the adapter holds, not only those on screen.
     */
    private static int count(MainActivity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void homeShowsTitleBannerAndFourCards() throws Exception {
        MainActivity activity = start(DataService.DEFAULT_DATA);
        assertEquals("Hair Care", activity.getTitle());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        assertEquals(List.of("Yoga", "Home Remedies", "Food", "Why Hairloss?"),
                texts(activity.findViewById(R.id.container)));
    }

    @Test
    public void whyHairlossListsEachReasonWithItsDescription() throws Exception {
        MainActivity activity = start(DataService.DEFAULT_DATA);
        tap(activity, "cardWhyHairloss");
        assertEquals("Why Hairloss Happen?", activity.getTitle());
        // The texts alternate reason and description, as the first pair shows.
        List<String> texts = texts(activity.findViewById(R.id.rvFood));
        assertEquals(8, texts.size());
        assertEquals(List.of("Heredity", "Pattern hair loss runs in families and slowly thins the hair with age."),
                texts.subList(0, 2));
    }

    @Test
    public void foodGridOpensTheDetailOfTheTappedFood() throws Exception {
        MainActivity activity = start(DataService.DEFAULT_DATA);
        tap(activity, "cardFood");
        assertEquals("Food", activity.getTitle());
        assertEquals(4, count(activity, R.id.rvFood));
        // Item 1 is the second food; its detail uses the name in capitals as both title and
        // heading.
        tap(activity, "rvFood:1");
        assertTrue(screen(activity) instanceof FoodDetailFragment);
        assertEquals("SPINACH", activity.getTitle());
        assertEquals("SPINACH", text(activity, R.id.tvYogaName));
        assertEquals("Gives iron, folate and vitamins A and C.", text(activity, R.id.tvDesc));
    }

    @Test
    public void homeRemediesGridOpensTheDetailOfTheTappedRemedy() throws Exception {
        MainActivity activity = start(DataService.DEFAULT_DATA);
        tap(activity, "cardAyurveda");
        assertEquals("Home Remedies", activity.getTitle());
        assertEquals(3, count(activity, R.id.rvFood));
        // Item 2 is the third and last of the three remedies.
        tap(activity, "rvFood:2");
        assertTrue(screen(activity) instanceof HomeRemediesDetailFragment);
        assertEquals("ONION JUICE", activity.getTitle());
        assertEquals("Its sulphur helps the hair grow back thicker.", text(activity, R.id.tvDesc));
        assertEquals("Rub the juice of one onion into the scalp and wash after fifteen minutes.",
                text(activity, R.id.tvbenifits));
        assertNotNull(((ImageView) activity.findViewById(R.id.imgYoga)).getDrawable());
    }

    @Test
    public void yogaListsPosesAndTopPosesAndEachOpensItsDetail() throws Exception {
        MainActivity activity = start(DataService.DEFAULT_DATA);
        tap(activity, "cardYoga");
        assertEquals("Yoga", activity.getTitle());
        assertEquals(6, count(activity, R.id.rvYoga));
        // DataService answers gettopyoga with the five poses that have the highest likes_count,
        // highest first, so item 0 is the most liked pose.
        assertEquals(5, count(activity, R.id.rvTopYoga));
        assertEquals("Kapalbhati", texts(activity.findViewById(R.id.rvTopYoga)).get(0));

        tap(activity, "rvYoga:0");
        assertTrue(screen(activity) instanceof YogaDetailFragment);
        assertEquals("BALASANA", activity.getTitle());
        assertEquals("Child's pose: kneel and fold forward.", text(activity, R.id.tvDesc));
        assertEquals("Calms the mind and sends blood to the head.", text(activity, R.id.tvbenifits));
        assertNotNull(((ImageView) activity.findViewById(R.id.imgYoga)).getDrawable());

        // Back recreates the Yoga view, which fetches both lists again; tap waits for them before
        // item 0 of the top row is tapped.
        tap(activity, "back");
        tap(activity, "rvTopYoga:0");
        assertEquals("KAPALBHATI", text(activity, R.id.tvYogaName));
        assertEquals("Brings fresh oxygen to the scalp.", text(activity, R.id.tvbenifits));
    }

    @Test
    public void backReturnsToTheScreenBeforeWithItsTitle() throws Exception {
        MainActivity activity = start(DataService.DEFAULT_DATA);
        tap(activity, "cardFood");
        tap(activity, "rvFood:0");
        // Pops the food detail; the Food screen comes back and sets its title again.
        tap(activity, "back");
        assertEquals("Food", activity.getTitle());
        tap(activity, "back");
        assertTrue(screen(activity) instanceof HomeFragment);
        assertEquals("Hair Care", activity.getTitle());
        // The back stack is empty now, so back finishes the activity.
        tap(activity, "back");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineListScreenShowsToastAndRequestsNothing() throws Exception {
        MainActivity activity = start(DataService.DEFAULT_DATA);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Utils.isNetworkAvailable returns false for the next screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(activity, "cardFood");
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) activity.findViewById(R.id.rvFood)).getAdapter());
        // Zero also covers launch, so the home screen sent nothing either.
        assertEquals(0, service.requests.get());
    }

    @Test
    public void failedRequestsCloseTheProgressDialogAndAreLogged() throws Exception {
        // The food list can't be parsed into FoodResult; the service has no home remedies (404).
        Path data = Files.createTempFile("data", ".json");
        Files.writeString(data, "{\"getfood_detailList\": \"not a list\"}");
        MainActivity activity = start(data.toString());
        tap(activity, "cardFood");
        assertFalse(AppHost.progressShowing());
        // A failed request leaves the list without an adapter.
        assertNull(((RecyclerView) activity.findViewById(R.id.rvFood)).getAdapter());
        tap(activity, "back");
        tap(activity, "cardAyurveda");
        assertFalse(AppHost.progressShowing());
        // VolleyLog.TAG is "Volley", the tag the error listeners log under.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Volley");
        // The food request's ParseError is logged first, with the default message, which
        // VolleyErrorHelperTest also expects for a ParseError.
        assertEquals("onErrorResponse: " + activity.getString(R.string.errorDefault), logs.get(0).msg);
        // A 404 logs the service's own error text, from the JSON error field that DataService
        // writes for an unknown path.
        assertEquals("onErrorResponse: No such resource: /dataservice.svc/gethome_remediesList",
                logs.get(logs.size() - 1).msg);
    }

    @Test
    public void sixthViewCreationShowsTheInterstitialAndResetsTheCount() throws Exception {
        // The counter is static, so it is set to a known start before launch.
        Constant.recActivity = 0;
        MainActivity activity = start(DataService.DEFAULT_DATA);
        tap(activity, "cardFood");
        tap(activity, "rvFood:0");
        tap(activity, "back");
        tap(activity, "back");
        // The assert expects one count per view creation: Home at launch, Food, the food detail,
        // Food again and Home again.
        assertEquals(5, Constant.recActivity);
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        // Yoga's view is the sixth creation; its interstitial loads while online, is shown (one
        // InterstitialAd log line) and resets the count.
        tap(activity, "cardYoga");
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertEquals(0, Constant.recActivity);

        // Offline, the ad of the sixth view creation fails to load; the next one, online, shows.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Home, Food, Home, Food, Home and Food count 1 to 6; the sixth sets a listener, but the
        // load fails offline, so nothing is shown and the count stays at 6.
        for (String tap : new String[] {"back", "cardFood", "back", "cardFood", "back", "cardFood"}) {
            tap(activity, tap);
        }
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Home's creation makes the count 7, still at or past the threshold, so its online load
        // shows the ad and resets the count.
        tap(activity, "back");
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertEquals(0, Constant.recActivity);
    }
}
