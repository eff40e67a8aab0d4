package com.altatra.tldevice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.altatra.omnis.resources.ResourceRelay;

/**
 * Helpers shared by the device actions.
 */
public class Tools {

    // start the activity for the intent, or tell the user that nothing handles it
    public static void startActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException exc) {
            Toast.makeText(activity, exc.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // show a dialog whose title and message are strings found by name
    public static void showLocalisedMessage(Activity activity, String titleName, String messageName) {
        new AlertDialog.Builder(activity)
                .setTitle(ResourceRelay.getString(activity, titleName))
                .setMessage(ResourceRelay.getString(activity, messageName))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
