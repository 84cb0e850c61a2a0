/*
 * Runs under the Robolectric test runner so the app gets an Android environment; run drives
 * AppHost with the taps from the system properties, and print turns each resulting screen into
 * text.
 */
package com.mellator.haircare;

import dataservice.DataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: mvn -q test -Dtest=RunApp [-Dtaps=cardFood,rvFood:0,back] [-Ddata=FILE]
 * starts the data service stand-in, launches the app and prints the screen after the start and
 * after each tap.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        DataService service = new DataService(System.getProperty("data", DataService.DEFAULT_DATA));
        service.proxyHttp();
        try {
            MainActivity activity = AppHost.launch();
            print("start", activity);
            String taps = System.getProperty("taps", "");
            // An empty taps property gives no taps, since splitting "" would yield one empty tap;
            // each tap is trimmed, so "cardFood, back" also works.
            for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
                AppHost.tap(activity, tap.trim());
                print(tap.trim(), activity);
            }
        } finally {
            // Stopping in finally clears the proxy properties and frees the port even when a tap
            // throws.
            service.stop();
        }
    }

    private static void print(String step, MainActivity activity) {
        System.out.println("== " + step);
        if (activity.isFinishing()) {
            System.out.println("(the app has closed)");
            return;
        }
        System.out.println("Title: " + activity.getTitle());
        // android.R.id.content holds the whole layout, so every visible text is printed, not only
        // the container's.
        for (String text : AppHost.texts(activity.findViewById(android.R.id.content))) {
            System.out.println("  " + text);
        }
        // This is the latest toast of the whole run, so it can come from an earlier step.
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
