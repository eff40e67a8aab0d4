package com.altatra.omnisandroidwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ClientTest {

    private static final String FORM_URL = "http://127.0.0.1:5988/jschtml/jsForm.htm";

    private static WebView webView(OmnisAndroidClient client) {
        return (WebView) client.findViewById(R.id.webview);
    }

    // stored settings that differ from config.xml
    private static void storePrefs(boolean title, boolean immersive, boolean about) {
        StoredPrefs prefs = new StoredPrefs(RuntimeEnvironment.getApplication());
        prefs.mHasTitle = title;
        prefs.mImmersiveMode = immersive;
        prefs.mMenuAbout = about;
        prefs.mOmnisWebUrl = "http://127.0.0.1:5988/other/";
        prefs.saveSettings();
    }

    @Test
    public void launchLoadsTheConfiguredFormAndHidesTheSplashWhenLoaded() {
        OmnisAndroidClient client = Robolectric.setupActivity(OmnisAndroidClient.class);
        WebView webView = webView(client);
        assertEquals(FORM_URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(client.getActionBar().isShowing());

        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        ProgressBar progress = (ProgressBar) client.findViewById(R.id.progressBar);
        View splash = client.findViewById(R.id.splash);
        chrome.onProgressChanged(webView, 40);
        assertEquals(40, progress.getProgress());
        assertEquals(View.VISIBLE, splash.getVisibility());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void storedSettingsDecideTheUrlActionBarAndImmersiveMode() {
        storePrefs(false, true, false);
        OmnisAndroidClient client = Robolectric.setupActivity(OmnisAndroidClient.class);
        assertEquals("http://127.0.0.1:5988/other/jsForm.htm", shadowOf(webView(client)).getLastLoadedUrl());
        assertNull(client.getActionBar());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        int flags = client.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
    }

    @Test
    public void menuOffersSettingsAndAboutAsConfigured() {
        OmnisAndroidClient client = Robolectric.setupActivity(OmnisAndroidClient.class);
        Menu menu = new RoboMenu(client);
        client.onCreateOptionsMenu(menu);
        assertEquals(2, menu.size());
        client.onOptionsItemSelected(menu.getItem(0));
        assertEquals(Settings.class.getName(), shadowOf(client).getNextStartedActivity().getComponent().getClassName());
        client.onOptionsItemSelected(menu.getItem(1));
        assertEquals(About.class.getName(), shadowOf(client).getNextStartedActivity().getComponent().getClassName());

        storePrefs(true, false, false);
        client = Robolectric.setupActivity(OmnisAndroidClient.class);
        menu = new RoboMenu(client);
        client.onCreateOptionsMenu(menu);
        assertEquals(1, menu.size());
        assertEquals("Settings", menu.getItem(0).getTitle().toString());
    }

    @Test
    public void savedSettingsReloadTheClientWithTheNewForm() {
        ActivityController<OmnisAndroidClient> controller = Robolectric.buildActivity(OmnisAndroidClient.class).setup();
        Settings settings = Robolectric.setupActivity(Settings.class);
        EditText server = (EditText) settings.findViewById(R.id.editTextServer);
        assertEquals("http://127.0.0.1:5988/jschtml/", server.getText().toString());
        server.setText("http://127.0.0.1:5988/next/");
        ((EditText) settings.findViewById(R.id.editTextOnlineForm)).setText("jsNext");
        settings.findViewById(R.id.fab).performClick();

        Intent back = shadowOf(settings).getNextStartedActivity();
        assertTrue(back.getBooleanExtra("reInitScaf", false));
        assertTrue(settings.isFinishing());
        controller.newIntent(back);
        assertEquals("http://127.0.0.1:5988/next/jsNext.htm", shadowOf(webView(controller.get())).getLastLoadedUrl());
    }

    @Test
    public void upReturnsFromSettingsWithoutSaving() {
        Settings settings = Robolectric.setupActivity(Settings.class);
        ((EditText) settings.findViewById(R.id.editTextServer)).setText("http://127.0.0.1:5988/unsaved/");
        shadowOf(settings).clickMenuItem(android.R.id.home);
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertFalse(back.hasExtra("reInitScaf"));
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(FORM_URL, new StoredPrefs(context).mCurrentUrl);
    }

    @Test
    public void aboutShowsItsPageAndOpensCredits() {
        About about = Robolectric.setupActivity(About.class);
        assertEquals("About", about.getActionBar().getTitle().toString());
        WebView page = (WebView) about.findViewById(R.id.webviewAbout);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<body>\n<h2>Omnis Android Client</h2>\n"));
        shadowOf(about).clickMenuItem(R.id.menu_credits);
        Intent credits = shadowOf(about).getNextStartedActivity();
        assertEquals(CreditsActivity.class.getName(), credits.getComponent().getClassName());

        CreditsActivity activity = Robolectric.buildActivity(CreditsActivity.class, credits).setup().get();
        assertEquals("Credits", activity.getActionBar().getTitle().toString());
        page = (WebView) activity.findViewById(R.id.webviewAbout);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("FloatingActionButton"));
    }

    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void pageRequestsAreServedFromLocalAssetsAndLinksGoOut() {
        OmnisAndroidClient client = Robolectric.setupActivity(OmnisAndroidClient.class);
        WebView webView = webView(client);
        WebViewClient pages = shadowOf(webView).getWebViewClient();

        assertNull(pages.shouldInterceptRequest(webView, request(FORM_URL)));
        WebResourceResponse css = pages.shouldInterceptRequest(webView, request("http://127.0.0.1:5988/jschtml/css/user.css"));
        assertTrue(new Scanner(css.getData()).useDelimiter("\\A").next().contains("Local styles"));
        css = pages.shouldInterceptRequest(webView, request("http://127.0.0.1:5988/jschtml/css/user.css?v=2"));
        assertNotNull(css);

        assertTrue(pages.shouldOverrideUrlLoading(webView, "https://maps.google.com/place"));
        Intent out = shadowOf(client).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://maps.google.com/place", out.getDataString());
        assertTrue(pages.shouldOverrideUrlLoading(webView, "mailto:info@example.com"));
        assertEquals("mailto:info@example.com", shadowOf(client).getNextStartedActivity().getDataString());
        assertFalse(pages.shouldOverrideUrlLoading(webView, "http://127.0.0.1:5988/jschtml/jsOther.htm"));

        pages.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", FORM_URL);
        assertEquals("net::ERR_CONNECTION_REFUSED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void javascriptAlertShowsAsDialogAndVideoReplacesTheContent() {
        OmnisAndroidClient client = Robolectric.setupActivity(OmnisAndroidClient.class);
        WebView webView = webView(client);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();

        final boolean[] confirmed = {false};
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            public void onJsResultComplete(JsResult r) {
                confirmed[0] = true;
            }
        });
        assertTrue(chrome.onJsAlert(webView, FORM_URL, "Saved", result));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);

        View main = client.findViewById(R.id.maincontainer);
        FrameLayout frame = new FrameLayout(client);
        VideoView video = new VideoView(client);
        frame.addView(video);
        frame.requestChildFocus(video, video);
        final boolean[] hidden = {false};
        chrome.onShowCustomView(frame, new WebChromeClient.CustomViewCallback() {
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        assertEquals(View.GONE, main.getVisibility());
        assertEquals(frame, ((FrameLayout) client.findViewById(android.R.id.content)).getChildAt(0));
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, main.getVisibility());
        assertEquals(main, ((FrameLayout) client.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void storedPreferencesKeepValues() throws Exception {
        // a first start whose config.xml enables the test server
        File apk = File.createTempFile("config", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/config.xml"));
            zip.write("<config><TEST enable=\"1\">127.0.0.1:5989</TEST></config>".getBytes(StandardCharsets.UTF_8));
        }
        final AssetManager assets = AssetManager.class.newInstance();
        ReflectionHelpers.callInstanceMethod(assets, "addAssetPath", ReflectionHelpers.ClassParameter.from(String.class, apk.getPath()));
        StoredPrefs config = new StoredPrefs(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            public AssetManager getAssets() { return assets; }
        });
        assertTrue(config.mTestModeEnabled);
        assertEquals("127.0.0.1:5989", config.mTestModeServerAndPort);
        apk.delete();

        Context context = RuntimeEnvironment.getApplication();
        new StoredPrefs(context).setStoredPref("user", "anna");
        assertEquals("anna", new StoredPrefs(context).getStoredPref("user"));
        assertEquals("", new StoredPrefs(context).getStoredPref("missing"));
    }
}
