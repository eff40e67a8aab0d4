package com.altatra.omnisandroidwrapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientTest {

    @Test
    public void launchLoadsTheConfiguredForm() {
        OmnisAndroidClient client = Robolectric.setupActivity(OmnisAndroidClient.class);
        WebView webView = (WebView) client.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:5988/jschtml/jsForm.htm", shadowOf(webView).getLastLoadedUrl());
    }
}
