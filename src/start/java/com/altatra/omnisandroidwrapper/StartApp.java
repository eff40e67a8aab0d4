/*
 * Boots the app under Robolectric the way a launcher does. It looks up the package's launch intent
 * and builds that activity through its startup lifecycle. It then prints the activity's name, its
 * title, the last URL loaded into each WebView in its view tree, and the titles of its options
 * menu.
 */
package com.altatra.omnisandroidwrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on Robolectric as a launcher would, from the manifest's
 * MAIN/LAUNCHER activity, and prints what its screen shows.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no MAIN/LAUNCHER activity, which makes the next line
        // throw and the test fail.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Activity: " + launcher.getSimpleName());
        // Falls back to the activity's own title when there is no framework action bar.
        System.out.println("Title: " + (activity.getActionBar() != null ? activity.getActionBar().getTitle() : activity.getTitle()));
        printWebViews(activity.getWindow().getDecorView());
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu item: " + menu.getItem(i).getTitle());
        }
    }

    private static void printWebViews(View view) {
        // Checked before ViewGroup because WebView is itself a ViewGroup; otherwise the walk would
        // descend into it instead of printing its URL.
        if (view instanceof WebView) {
            System.out.println("Loaded URL: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printWebViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
