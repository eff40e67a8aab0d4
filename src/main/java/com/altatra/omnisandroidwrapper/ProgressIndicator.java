/*
 * Drives the page-load progress bar of OmnisAndroidClient.
 */
package com.altatra.omnisandroidwrapper;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

class ProgressIndicator {

    private final ProgressBar progBar;
    private final Context mContext;

    ProgressIndicator(Context ctx) {

        mContext = ctx;
        // The context must be an OmnisAndroidClient whose current layout already holds the
        // progressBar view.
        progBar = (ProgressBar) ((OmnisAndroidClient) ctx).findViewById(R.id.progressBar);

    }

    public void updateProgress(int newProgress) {
        if (progBar.getVisibility() != View.VISIBLE) {
            progBar.setVisibility(View.VISIBLE);
        }
        progBar.setProgress(newProgress);
        // At 100% the bar is hidden, and the same step also turns off the client's splash screen.
        if (newProgress == 100) {
            hideProgress();
        }
    }

    public void hideProgress() {
        progBar.setVisibility(View.GONE);
        ((OmnisAndroidClient)mContext).showSplashScreen(false);
    }

}
