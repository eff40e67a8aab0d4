package com.altatra.omnisandroidwrapper;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.altatra.tldevice.TLDeviceActivity;
import com.altatra.tldevice.Tools;

/**
 * The launcher activity: shows the Omnis JavaScript Client form of the
 * configured server in a WebView.
 */
public class OmnisAndroidClient extends TLDeviceActivity {

    private static final int MENU_SETTINGS = 1;
    private static final int MENU_ABOUT = 2;

    static int smOrientation;

    boolean mImmersive;
    boolean mHasActionBar;
    boolean mKeyboardOpen = false;

    private boolean mMenuSettings;
    private boolean mMenuAbout;
    private String mCurrentUrl;
    private View mSplash;
    private final Handler mHideHandler = new Handler();

    private final Runnable mHideRunnable = new Runnable() {
        public void run() {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // the layout reads these while it is inflated
        loadSettings();
        if (!mHasActionBar) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        smOrientation = getResources().getConfiguration().orientation;

        setContentView(R.layout.main);
        mSplash = findViewById(R.id.splash);

        WebView webView = (WebView) findViewById(R.id.webview);
        initWebView(webView);
        webView.setWebViewClient(new OmnisWebViewClient(this));
        webView.setWebChromeClient(new OmnisChromeClient(this, new ProgressIndicator(this)));

        if (mImmersive) {
            delayedHide(100);
        }
        mWebView.loadUrl(mCurrentUrl);
    }

    private void loadSettings() {
        StoredPrefs prefs = new StoredPrefs(this);
        mImmersive = prefs.mImmersiveMode;
        mHasActionBar = prefs.mHasTitle;
        mMenuSettings = prefs.mMenuSettings;
        mMenuAbout = prefs.mMenuAbout;
        mCurrentUrl = prefs.mCurrentUrl;
    }

    // Settings returns here with "reInitScaf" after saving: load the new form
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("reInitScaf")) {
            loadSettings();
            if (intent.getBooleanExtra("reInitScaf", false)) {
                mWebView.clearCache(true);
            }
            invalidateOptionsMenu();
            showSplashScreen(true);
            mWebView.loadUrl(mCurrentUrl);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        smOrientation = newConfig.orientation;
    }

    public void showSplashScreen(boolean show) {
        mSplash.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // hide the system UI after the given delay in immersive mode
    void delayedHide(int delayMillis) {
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mMenuSettings) {
            menu.add(Menu.NONE, MENU_SETTINGS, Menu.NONE, R.string.settings);
        }
        if (mMenuAbout) {
            menu.add(Menu.NONE, MENU_ABOUT, Menu.NONE, R.string.abouttitle);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_SETTINGS:
                Tools.startActivity(this, new Intent(this, Settings.class));
                return true;
            case MENU_ABOUT:
                Tools.startActivity(this, new Intent(this, About.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
