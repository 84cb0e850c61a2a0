/*
 * Shows every screen as a fragment in R.id.container: onCreate adds the first one, and
 * loadFragment, reached through Utils.loadFragment, swaps in each later one.
 */
package com.mellator.haircare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.mellator.haircare.fragments.HomeFragment;

/**
 * The one activity: its container holds the current screen, starting with HomeFragment.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation the fragment manager restores the screens itself, so adding here
        // again would stack a second HomeFragment.
        if (savedInstanceState == null) {
            // Added without addToBackStack, so back from the home screen finishes the activity.
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
        }
    }

    /**
     * Shows the fragment in place of the current screen; back returns to the screen before it.
     */
    public void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
