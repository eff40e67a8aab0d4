/*
 * Holds the app's configuration as public fields and persists them in a private SharedPreferences
 * file. The constructor calls loadSettings, which reads that file when its saved flag is set and
 * otherwise parses the bundled config.xml asset, then writes the result so later loads take the
 * preferences path. Callers change the fields directly and call saveSettings, which rebuilds
 * mCurrentUrl before committing every field. A second preferences file holds free-form string
 * pairs through getStoredPref and setStoredPref.
 */
package com.altatra.omnisandroidwrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class StoredPrefs {

    /**
     * The settings and the free-form pairs live in separate preferences files, so a key passed to
     * setStoredPref cannot overwrite a setting key.
     */
    private static final String SHARED_PREFS = "OmnisPrefs";
    private static final String STORED_PREFS = "OmnisStoredPrefs";


    /**
     * Rebuilt by saveSettings as web URL + online form name + ".htm".
     */
    public String mCurrentUrl;
    /**
     * These initial values are the defaults when config.xml lacks a tag. loadPreferences uses its
     * own defaults for missing keys, and several differ: mMaintainAspectRatio, mFloatControls,
     * mOnlineMode and mTestModeEnabled default to true there.
     */
    public boolean mStandardMenu = true;
    public boolean mImmersiveMode = false;
    public boolean mMenuSettings = true;
    public boolean mMenuOffline = false;
    public boolean mMenuAbout = false;
    public boolean mHasTitle = false;
    public boolean mHardwareAcceleration = false;
    public boolean mMaintainAspectRatio = false;
    public boolean mScale = false;
    public boolean mFloatControls = false;
    public boolean mOfflinemode = false;
    public boolean mCanScrollH = false;
    public boolean mCanScrollV = false;
    public boolean mOnlineMode = false;
    public boolean mTestModeEnabled = false;
    public String mTestUrl;
    /**
     * Parsed from AppTimeout as an int but stored and persisted as a long.
     */
    public long mTimeout;
    public String mOmnisWebUrl;
    public String mOnlineFormName;
    public String mOmnisServer;
    public String mOmnisPlugin;
    public String mOfflineFormName;
    public String mAppScafName;
    public String mLocalDatabaseName;
    public String mTestModeServerAndPort;
    public boolean mUseLocalTime = false;

    /**
     * The saved flag decides which load path runs. The other keys are the names inside the
     * settings file, so renaming one makes existing data fall back to its loadPreferences default.
     */
    private static final String kPrefSaved = "saved";
    private static final String kPrefConfigUrl = "configurl";
    private static final String kPrefTestUrl = "testurl";
    private static final String kPrefStandardMenu = "sm";
    private static final String kPrefImmersiveMode = "immersiveMode";
    private static final String kPrefMenuSettings = "MenuIncludeSettings";
    private static final String kPrefMenuOffline = "MenuIncludeOffline";
    private static final String kPrefMenuAbout = "MenuIncludeAbout";
    private static final String kPrefHardwareAccelerated = "HardwareAccelerated";
    private static final String kPrefMaintainAspectRatio = "mar";
    private static final String kPrefScale = "scale";
    private static final String kPrefFloat = "float";
    private static final String kPrefCanScrollH = "hs";
    private static final String kPrefCanScrollV = "vs";
    private static final String kPrefHasTitle = "title";
    private static final String kPrefTimeout = "timeout";
    private static final String kPrefOnlineMode = "onlinemode";
    private static final String kPrefOmnisWebUrl = "omnisweburl";
    private static final String kPrefOnlineFormName = "onlineformname";
    private static final String kPrefOmnisServer = "omnisserver";
    private static final String kPrefOmnisPlugin = "omnisplugin";
    private static final String kPrefOfflineFormName = "offlineformname";
    private static final String kPrefAppScafName = "appscafname";
    private static final String kPrefLocalDatabaseName = "localdatabasename";
    private static final String kPrefTestModeEnabled = "testmodeenabled";
    private static final String kPrefTestModeServerAndPort = "testmodeserverandport";
    private static final String kPrefLocalTime = "UseLocalTime";

    /**
     * Used for the assets and both preferences files, and kept for the life of this object.
     */
    private final Context mContext;


    public StoredPrefs(Context pContext) {
        mContext = pContext;
        loadSettings();
    }


    /**
     * Always returns true. Example: on first launch the saved flag is false, so config.xml is
     * parsed and saveSettings sets the flag; the next construction reads the preferences instead.
     */
    public boolean loadSettings() {

        // Fall back to the bundled config.xml when nothing has been saved yet
        if (!loadPreferences()) {
            AssetManager am = mContext.getAssets();
            if (am != null) {
                InputStream cis = null;

                try {
                    // If the asset cannot be opened, cis stays null, parsing is skipped, and the
                    // field defaults are composed and saved.
                    cis = am.open("config.xml");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (cis != null) {
                    try {
                        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                        if (factory != null) {
                            factory.setNamespaceAware(false);
                            XmlPullParser xpp = factory.newPullParser();

                            if (xpp != null) {
                                // A null encoding lets the parser work out the encoding from the
                                // document itself.
                                xpp.setInput(cis, null);

                                int eventType = xpp.getEventType();

                                // Each START_TAG name is matched case-insensitively; nextText
                                // consumes the element's text up to its end tag, and next() then
                                // moves on. Unknown tags are skipped.
                                while (eventType != XmlPullParser.END_DOCUMENT) {
                                    switch (eventType) {
                                        case XmlPullParser.START_TAG: {
                                            String tag = xpp.getName();
                                            if (tag.equalsIgnoreCase("URL")) {
                                                // Replaced after parsing by the URL composed from
                                                // the web URL and online form name.
                                                mCurrentUrl = xpp.nextText().trim();
                                            } else if (tag.equalsIgnoreCase("AppStandardMenu")) {
                                                mStandardMenu = getXmlBoolean(xpp);
                                            } else if (tag.equalsIgnoreCase("AppTitle")) {
                                                mHasTitle = getXmlBoolean(xpp);
                                            } else if (tag.equalsIgnoreCase("AppImmersiveMode")) {
                                                mImmersiveMode = getXmlBoolean(xpp);
                                            } else if (tag.equalsIgnoreCase("AppTimeout")) {
                                                // Integer.parseInt throws on empty or non-numeric
                                                // text; the catch below then ends parsing, and
                                                // values read before this tag are kept.
                                                mTimeout = Integer.parseInt(xpp.nextText().trim());
                                            } else if (tag.equalsIgnoreCase("HardwareAccelerated")) {
                                                mHardwareAcceleration = getXmlBoolean(xpp);
                                            } else if (tag.equalsIgnoreCase("MenuIncludeSettings")) {
                                                mMenuSettings = getXmlBoolean(xpp);
                                            } else if (tag.equalsIgnoreCase("MenuIncludeOffline")) {
                                                mMenuOffline = getXmlBoolean(xpp);
                                            } else if (tag.equalsIgnoreCase("MenuIncludeAbout")) {
                                                mMenuAbout = getXmlBoolean(xpp);
                                            } else if (tag.equalsIgnoreCase("SettingsFloatControls")) {
                                                mFloatControls = getXmlBoolean(xpp);
                                            } else if (tag.equalsIgnoreCase("SettingsScaleForm")) {
                                                mScale = getXmlBoolean(xpp);
                                            } else if (tag.equalsIgnoreCase("SettingsAllowHScroll")) {
                                                mCanScrollH = getXmlBoolean(xpp);
                                            } else if (tag.equalsIgnoreCase("SettingsAllowVScroll")) {
                                                mCanScrollV = getXmlBoolean(xpp);
                                            } else if (tag.equalsIgnoreCase("SettingsMaintainAspectRatio")) {
                                                mMaintainAspectRatio = getXmlBoolean(xpp);
                                            } else if (tag.equalsIgnoreCase("SettingsOnlineMode")) {
                                                mOnlineMode = getXmlBoolean(xpp);
                                            } else if (tag.equalsIgnoreCase("ServerOmnisWebUrl")) {
                                                mOmnisWebUrl = xpp.nextText().trim();
                                            } else if (tag.equalsIgnoreCase("ServerOnlineFormName")) {
                                                mOnlineFormName = xpp.nextText().trim();
                                            } else if (tag.equalsIgnoreCase("ServerOmnisServer")) {
                                                mOmnisServer = xpp.nextText().trim();
                                            } else if (tag.equalsIgnoreCase("ServerOmnisPlugin")) {
                                                mOmnisPlugin = xpp.nextText().trim();
                                            } else if (tag.equalsIgnoreCase("ServerOfflineFormName")) {
                                                mOfflineFormName = xpp.nextText().trim();
                                            } else if (tag.equalsIgnoreCase("ServerAppScafName")) {
                                                mAppScafName = xpp.nextText().trim();
                                            } else if (tag.equalsIgnoreCase("ServerLocalDatabaseName")) {
                                                mLocalDatabaseName = xpp.nextText().trim();
                                            } else if (tag.equalsIgnoreCase("UseLocalTime")) {
                                                mUseLocalTime = getXmlBoolean(xpp);
                                            } else if (tag.equalsIgnoreCase("TestModeEnabled")) {
                                                mTestModeEnabled = getXmlBoolean(xpp);
                                            } else if (tag.equalsIgnoreCase("TestModeServerAndPort")) {
                                                mTestModeServerAndPort = xpp.nextText().trim();
                                            } else if (tag.equalsIgnoreCase("TEST")) {
                                                // The enable attribute sets test mode and the
                                                // element text becomes the server and port; if
                                                // TestModeEnabled also appears, whichever tag comes
                                                // later in the document wins.
                                                mTestModeEnabled = getBooleanAttribute(xpp, "enable");
                                                setTestFormServerAndPort(xpp.nextText().trim());
                                            }
                                            break;
                                        }
                                    }
                                    eventType = xpp.next();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs after parsing whether it finished or was stopped by an exception,
                    // because the exception is caught above.
                    try {
                        cis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            mCurrentUrl = mOmnisWebUrl + mOnlineFormName + ".htm";
            // Writing sets the saved flag, so this XML fallback runs only until the first
            // successful save.
            saveSettings();
        }

        return true;
    }

    /**
     * True only when the trimmed text is "1", compared ignoring case: " 1 " gives true, while
     * "true" and "" give false. It also advances the parser to the end tag.
     */
    private boolean getXmlBoolean(XmlPullParser pXpp) throws XmlPullParserException, IOException {
        return pXpp.nextText().trim().equalsIgnoreCase("1");
    }

    /**
     * Unlike getXmlBoolean, the value is not trimmed, so only exactly "1" is true: enable=" 1"
     * gives false, and a missing attribute gives false.
     */
    private boolean getBooleanAttribute(XmlPullParser pXPP, String pAttName) {
        boolean result = false;
        String attr = pXPP.getAttributeValue(null, pAttName);
        if (attr != null) {
            result = attr.equals("1");
        }
        return result;
    }

    /**
     * A missing attribute gives 0; text that is not a number makes Long.parseLong throw
     * NumberFormatException.
     */
    private long getLongAttribute(XmlPullParser pXPP, String pAttName) {
        long result = 0;
        String attr = pXPP.getAttributeValue(null, pAttName);
        if (attr != null) {
            result = Long.parseLong(attr);
        }
        return result;
    }

    /**
     * Returns null when the attribute is absent, per the XmlPullParser contract.
     */
    private String getStringAttribute(XmlPullParser pXPP, String pAttName) {
        return pXPP.getAttributeValue(null, pAttName);
    }

    /**
     * Returns false and leaves every field untouched when the saved flag is absent. Otherwise it
     * overwrites each field, using the second argument of each getter for keys missing from the
     * file.
     */
    private boolean loadPreferences() {
        SharedPreferences prefs = mContext.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(kPrefSaved, false)) {
            mCurrentUrl = prefs.getString(kPrefConfigUrl, "");
            mStandardMenu = prefs.getBoolean(kPrefStandardMenu, true);
            mMenuOffline = prefs.getBoolean(kPrefMenuOffline, false);
            mMenuSettings = prefs.getBoolean(kPrefMenuSettings, true);
            mMenuAbout = prefs.getBoolean(kPrefMenuAbout, false);
            mMaintainAspectRatio = prefs.getBoolean(kPrefMaintainAspectRatio, true);
            mScale = prefs.getBoolean(kPrefScale, false);
            mFloatControls = prefs.getBoolean(kPrefFloat, true);
            mCanScrollH = prefs.getBoolean(kPrefCanScrollH, false);
            mCanScrollV = prefs.getBoolean(kPrefCanScrollV, false);
            mImmersiveMode = prefs.getBoolean(kPrefImmersiveMode, false);
            mHasTitle = prefs.getBoolean(kPrefHasTitle, false);
            mHardwareAcceleration = prefs.getBoolean(kPrefHardwareAccelerated, false);
            mTimeout = prefs.getLong(kPrefTimeout, 0);
            mOnlineMode = prefs.getBoolean(kPrefOnlineMode, true);
            mOmnisWebUrl = prefs.getString(kPrefOmnisWebUrl, "");
            mOnlineFormName = prefs.getString(kPrefOnlineFormName, "");
            mOmnisServer = prefs.getString(kPrefOmnisServer, "");
            mOmnisPlugin = prefs.getString(kPrefOmnisPlugin, "");
            mOfflineFormName = prefs.getString(kPrefOfflineFormName, "");
            mAppScafName = prefs.getString(kPrefAppScafName, "");
            mLocalDatabaseName = prefs.getString(kPrefLocalDatabaseName, "");
            mTestModeEnabled = prefs.getBoolean(kPrefTestModeEnabled, true);
            mTestModeServerAndPort = prefs.getString(kPrefTestModeServerAndPort, "");
            mTestUrl = prefs.getString(kPrefTestUrl, "");
            mUseLocalTime = prefs.getBoolean(kPrefLocalTime, false);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Rebuilds mCurrentUrl, writes every field with null strings stored as "", sets the saved
     * flag, then commits synchronously, unlike setStoredPref, which uses apply.
     */
    public void saveSettings() {
        SharedPreferences prefs = mContext.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Example: web URL "srv/" and form "main" give "srv/main.htm"; if both are null the result
        // is ".htm".
        mCurrentUrl = (mOmnisWebUrl != null ? mOmnisWebUrl : "") + (mOnlineFormName != null ? mOnlineFormName : "") + ".htm";

        editor.putString(kPrefConfigUrl, mCurrentUrl);
        editor.putBoolean(kPrefStandardMenu, mStandardMenu);
        editor.putBoolean(kPrefImmersiveMode, mImmersiveMode);
        editor.putBoolean(kPrefHardwareAccelerated, mHardwareAcceleration);
        editor.putBoolean(kPrefMenuOffline, mMenuOffline);
        editor.putBoolean(kPrefMenuSettings, mMenuSettings);
        editor.putBoolean(kPrefMenuAbout, mMenuAbout);
        editor.putBoolean(kPrefMaintainAspectRatio, mMaintainAspectRatio);
        editor.putBoolean(kPrefScale, mScale);
        editor.putBoolean(kPrefFloat, mFloatControls);
        editor.putBoolean(kPrefCanScrollH, mCanScrollH);
        editor.putBoolean(kPrefCanScrollV, mCanScrollV);
        editor.putBoolean(kPrefHasTitle, mHasTitle);
        editor.putLong(kPrefTimeout, mTimeout);

        editor.putBoolean(kPrefOnlineMode, mOnlineMode);
        editor.putString(kPrefOmnisWebUrl, mOmnisWebUrl != null ? mOmnisWebUrl : "");
        editor.putString(kPrefOnlineFormName, mOnlineFormName != null ? mOnlineFormName : "");
        editor.putString(kPrefOmnisServer, mOmnisServer != null ? mOmnisServer : "");
        editor.putString(kPrefOmnisPlugin, mOmnisPlugin != null ? mOmnisPlugin : "");
        editor.putString(kPrefOfflineFormName, mOfflineFormName != null ? mOfflineFormName : "");
        editor.putString(kPrefAppScafName, mAppScafName != null ? mAppScafName : "");
        editor.putString(kPrefLocalDatabaseName, mLocalDatabaseName != null ? mLocalDatabaseName : "");
        editor.putBoolean(kPrefTestModeEnabled, mTestModeEnabled);
        editor.putString(kPrefTestModeServerAndPort, mTestModeServerAndPort != null ? mTestModeServerAndPort : "");
        editor.putString(kPrefTestUrl, mTestUrl != null ? mTestUrl : "");
        editor.putBoolean(kPrefLocalTime, mUseLocalTime);

        // Without this flag loadPreferences would ignore everything written above and loadSettings
        // would parse config.xml again.
        editor.putBoolean(kPrefSaved, true);
        editor.commit();
    }

    /**
     * Returns pOldValue itself when it equals the current value, otherwise the current value with
     * null as "". Example: old "a:1" and current "a:1" return the old string; old "a:1" and
     * current "b:2" return "b:2"; old null and current null return "".
     */
    synchronized String getTestFormServerAndPort(String pOldValue) {
        String val;
        if ((pOldValue == null) || (!pOldValue.equals(mTestModeServerAndPort))) {
            val = mTestModeServerAndPort == null ? "" : mTestModeServerAndPort;
        } else
            val = pOldValue; // Value unchanged
        return val;
    }

    /**
     * Called by the parser for the TEST tag; it stores the value as given, including null.
     */
    synchronized void setTestFormServerAndPort(String pTestFormServerAndPort) {
        mTestModeServerAndPort = pTestFormServerAndPort;
    }

    /**
     * Reads from the free-form file, not the settings file, and returns "" when the key is
     * missing.
     */
    public String getStoredPref(String pValue) {
        SharedPreferences pref = mContext.getSharedPreferences(STORED_PREFS, Context.MODE_PRIVATE);
        return pref.getString(pValue, "");
    }

    /**
     * apply updates the in-memory preferences immediately and writes to disk in the background, so
     * a getStoredPref call right after this one sees the new value.
     */
    public void setStoredPref(String pKey, String pValue) {
        SharedPreferences pref = mContext.getSharedPreferences(STORED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(pKey, pValue);
        editor.apply();
    }

}
