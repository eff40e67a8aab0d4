/*
 * WebView client that serves page resources from bundled assets when AssetsHelper has a matching
 * file, shows load errors as toasts and decides where links open. Remote WebView debugging is
 * switched on for debuggable builds on KitKat and later. Each of the two interception overloads
 * works only on its own side of the Lollipop API level, so on any device only one of them consults
 * the assets. A null response lets the WebView load the resource from the network as usual.
 */
package com.altatra.omnisandroidwrapper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.altatra.tldevice.Tools;

class OmnisWebViewClient extends WebViewClient {

    final private static String TAG = "OmnisWebViewClient";
    private final Activity mActivity;

    private final AssetsHelper assHelper;

	 public OmnisWebViewClient(Activity act) {
		 
		 mActivity = act;
         assHelper = new AssetsHelper(act);

         // The bitwise test checks the debuggable flag of the running app, so release builds never
         // enable contents debugging.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (act.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
             WebView.setWebContentsDebuggingEnabled(true);
         }

	 }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.d(TAG, description);
        Toast.makeText(mActivity, description, Toast.LENGTH_LONG).show();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        WebResourceResponse response = null;

        // Before Lollipop only this string overload is called, and it is skipped on newer versions
        // so that requests are not handled twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            response = handleRequest(url);
            if (response == null) {
                response = super.shouldInterceptRequest(view, url);
            }
        }

        return response;

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        WebResourceResponse response = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            response = handleRequest(request.getUrl().toString());
            if (response == null) {
                response = super.shouldInterceptRequest(view, request);
            }
        }

        return response;

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String surl) {

        // Returning true means the app has dealt with the URL and the WebView must not load it.
        boolean retval = true;

        Uri url = Uri.parse(surl);
        String scheme = url.getScheme();

        if (scheme.equals("http") || scheme.equals("https")) {

            String host = url.getHost();

            if (host != null && host.contains(".google.com")) {

                Intent i = new Intent(Intent.ACTION_VIEW).setData(url);
                Tools.startActivity(mActivity, i);

            } else {
                // The superclass decides for all other web URLs, and by default that loads them in
                // the WebView.
                retval = super.shouldOverrideUrlLoading(view, surl);
            }

        } else {

            // Schemes other than http and https, such as mailto: or tel:, are handed to whatever
            // app handles them. If none can, a toast is shown and the superclass decides.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(url);
                mActivity.startActivity(intent);
            } catch (Exception exc) {
                Toast.makeText(mActivity, "Unable to handle url: " + url.toString(), Toast.LENGTH_LONG).show();
                retval = super.shouldOverrideUrlLoading(view, surl);
            }

        }

        return retval;

    }

    private WebResourceResponse handleRequest(String url) {
        // if the webclient created from an assets dir, attempt to load resources from the
        // assets by comparing resource url against any page files contained in the assets

        return assHelper.GetLocalCopy(url);

    }

}
