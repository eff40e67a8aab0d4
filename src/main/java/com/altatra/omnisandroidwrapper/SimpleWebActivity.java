/*
 * Activity that shows a bundled HTML page from a raw resource in a WebView, with an action bar
 * title supplied by the caller. The framework only invokes onCreate(Bundle), so the four-argument
 * onCreate runs only when code calls it with the title, raw resource id and asset folder. That
 * method inflates the layout, sets the title and loads the page, and onDestroy hides the soft
 * keyboard.
 */
package com.altatra.omnisandroidwrapper;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SimpleWebActivity extends ActionBarActivity {
    private WebView mWebView;

    protected void onCreate(Bundle savedInstanceState, int pTitle, int pResource, String pAssetsPath) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(pTitle);
            }
        }

        mWebView = (WebView) findViewById(R.id.webviewAbout);
        loadPage(pResource, pAssetsPath);
    }

    /**
     * Reads the raw resource line by line, adding a newline after each line because readLine
     * strips it, then loads the text with a base URL inside the app's assets. That base makes
     * relative links and images in the page resolve under pAssetsPath. On an IOException the
     * message is shown as a toast and no page is loaded.
     */
    private void loadPage(int pResource, String pAssetsPath) {
        InputStream is = getResources().openRawResource(pResource);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line).append('\n');
            }

            mWebView.loadDataWithBaseURL("file:///android_asset/" + pAssetsPath,
                    sb.toString(), "text/html", "UTF-8", "http://www.google.com");
        } catch (IOException e) {
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            try {
                // The reader wraps the stream, so both are closed here whether or not reading
                // succeeded.
                br.close();
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the WebView's window token, so this relies on the four-argument onCreate having set
        // mWebView.
        imm.hideSoftInputFromWindow(mWebView.getWindowToken(), 0);
        super.onDestroy();
    }
}
