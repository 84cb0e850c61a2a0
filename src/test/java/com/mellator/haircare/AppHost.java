/*
 * Runs the app under Robolectric as a user would. launch builds MainActivity through its whole
 * start-up, and tap acts on a view found by its resource name. Both end in settle, which keeps
 * running the paused main looper until the requests have answered. texts reads the screen back as
 * its visible strings.
 */
package com.mellator.haircare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The host's part: launches MainActivity, taps as a user does and runs the main looper. */
class AppHost {

    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for whatever the first screen requests before the caller looks at it.
        settle();
        return activity;
    }

    /**
     * Runs the main looper until the requests sent have been answered: no progress dialog shows and
     * nothing new has reached the looper for a while, ten seconds at most.
     */
    static void settle() {
        long deadline = System.currentTimeMillis() + 10_000;
        // quiet counts the rounds in a row that found nothing to do; six such rounds end the wait,
        // and any busy round starts the count again.
        for (int quiet = 0; quiet < 6 && System.currentTimeMillis() < deadline; ) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || progressShowing();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet = busy ? 0 : quiet + 1;
            try {
                // Real time in which Volley's worker threads can fetch and post their answers to
                // the main looper; idleFor only advances the looper's own clock.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static boolean progressShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** A view id taps that view, "id:N" item N of that RecyclerView, "back" presses back. */
    static void tap(MainActivity activity, String tap) {
        if (tap.equals("back")) {
            activity.onBackPressed();
        } else {
            // "rvFood:1" gives ["rvFood", "1"]: the name is looked up as an id in the app's
            // package, then item 1's view is tapped.
            String[] parts = tap.split(":");
            View view = activity.findViewById(
                    activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName()));
            if (parts.length > 1) {
                view = ((RecyclerView) view).findViewHolderForAdapterPosition(Integer.parseInt(parts[1])).itemView;
            }
            view.performClick();
        }
        settle();
    }

    /** The texts of the visible views, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Buttons are TextViews too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
