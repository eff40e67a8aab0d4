/*
 * Minimal WebView client that only logs load errors and shows them as long toasts. It does no
 * request interception or URL routing.
 */
package com.altatra.omnisandroidwrapper;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class OmnisWebViewClient_Orig extends WebViewClient {

    final private static String TAG = "OmnisAndroidClient";
    private final Context mContext;

	 public OmnisWebViewClient_Orig(Context ctx) {
		 
		 mContext = ctx;
		 
	 }

	 @Override
	 public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		 Log.d(TAG, description);
		 // The error description is both logged and shown as a toast before the default handling
		 // runs.
		 Toast.makeText(mContext, description, Toast.LENGTH_LONG).show();
		 super.onReceivedError(view, errorCode, description, failingUrl);
	 }
	 
}
