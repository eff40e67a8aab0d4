/*
 * Activity that lets the user edit the server, form, layout and test-mode values held in a
 * StoredPrefs instance. onCreate builds that instance, which loads saved or bundled values,
 * inflates the layout and copies each value into its EditText or CheckBox through loadValues. The
 * floating button copies the widgets back with saveValues, persists them and returns to
 * OmnisAndroidClient with a reinitialise request. The home button returns without saving, so any
 * edits are dropped. loadValues and saveValues must use the same widget ids, and the layout must
 * be set before either runs because both look widgets up with findViewById.
 */
package com.altatra.omnisandroidwrapper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melnykov.fab.FloatingActionButton;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Settings extends ActionBarActivity {

    /**
     * Created in onCreate; its constructor already loads either the saved preferences or the
     * bundled config, so loadValues can read its fields straight away.
     */
    private StoredPrefs mStoredPrefs;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar can return null when the theme has no action bar, so the title is
        // only set when one exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.settings);
            }
        }

        // Both of these must run before loadValues, which reads these fields and finds widgets in
        // the inflated layout.
        mStoredPrefs = new StoredPrefs(this);
        setContentView(R.layout.settings);

        loadValues();
        FloatingActionButton saveBtn = (FloatingActionButton) findViewById(R.id.fab);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Save before leaving, because returnToApp finishes this activity and the widget
                // contents are lost with it.
                saveValues();
                returnToApp(true, true);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here; every other item goes to the superclass, whose
        // result is returned.
        boolean retval = true;
        switch (item.getItemId()) {
            case android.R.id.home: {
                // return without saving
                returnToApp(false, false);
                break;
            }
            default: {
                retval = super.onOptionsItemSelected(item);
                break;
            }
        }
        return retval;
    }

    /**
     * pForceHtmlUpdate is sent only when pReinitScaf is true: (true, true) adds reInitScaf=true,
     * while (false, false) starts the client with no extra at all.
     */
    private void returnToApp(boolean pReinitScaf, boolean pForceHtmlUpdate) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // An EditText may still hold focus, so the keyboard is hidden using the window token of
        // the floating button, which shares the same window.
        imm.hideSoftInputFromWindow(findViewById(R.id.fab).getWindowToken(), 0);

        // Return to the client, clearing activities above it; the extra asks it to reinitialise the scaffold.
        Intent intent = new Intent(this, OmnisAndroidClient.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(pReinitScaf){
            intent.putExtra("reInitScaf", pForceHtmlUpdate);
        }
        startActivity(intent);
        // Ends Settings after the client has been started, so it does not remain on the back
        // stack.
        finish();
    }

    /**
     * Fills each widget from the matching StoredPrefs field; the order does not matter because
     * every widget is looked up by its own id.
     */
    private void loadValues() {
        EditText et = (EditText) findViewById(R.id.editTextServer);
        et.setText(mStoredPrefs.mOmnisWebUrl);
        et = (EditText) findViewById(R.id.editTextOnlineForm);
        et.setText(mStoredPrefs.mOnlineFormName);
        et = (EditText) findViewById(R.id.editTextPlugin);
        et.setText(mStoredPrefs.mOmnisPlugin);
        et = (EditText) findViewById(R.id.editTextOmnisServer);
        et.setText(mStoredPrefs.mOmnisServer);
        et = (EditText) findViewById(R.id.editTextAppScaf);
        et.setText(mStoredPrefs.mAppScafName);
        et = (EditText) findViewById(R.id.editTextLocalDatabase);
        et.setText(mStoredPrefs.mLocalDatabaseName);
        et = (EditText) findViewById(R.id.editTextOfflineForm);
        et.setText(mStoredPrefs.mOfflineFormName);

        CheckBox cb = (CheckBox) findViewById(R.id.cbFloatControls);
        cb.setChecked(mStoredPrefs.mFloatControls);
        cb = (CheckBox) findViewById(R.id.cbScaleForm);
        cb.setChecked(mStoredPrefs.mScale);
        cb = (CheckBox) findViewById(R.id.cbMaintainAspect);
        cb.setChecked(mStoredPrefs.mMaintainAspectRatio);
        cb = (CheckBox) findViewById(R.id.cbHScroll);
        cb.setChecked(mStoredPrefs.mCanScrollH);
        cb = (CheckBox) findViewById(R.id.cbVScroll);
        cb.setChecked(mStoredPrefs.mCanScrollV);
        cb = (CheckBox) findViewById(R.id.cbTestMode);
        cb.setChecked(mStoredPrefs.mTestModeEnabled);

        et = (EditText) findViewById(R.id.editTextTestServer);
        et.setText(mStoredPrefs.mTestModeServerAndPort);
    }

    /**
     * Mirror of loadValues. Fields that have no widget here, such as menu flags, immersive mode
     * and timeout, keep their loaded values and are written back unchanged.
     */
    private void saveValues() {
        mStoredPrefs.mOmnisWebUrl = ((EditText) findViewById(R.id.editTextServer)).getText().toString();
        mStoredPrefs.mOnlineFormName = ((EditText) findViewById(R.id.editTextOnlineForm)).getText().toString();
        mStoredPrefs.mOmnisPlugin = ((EditText) findViewById(R.id.editTextPlugin)).getText().toString();
        mStoredPrefs.mOmnisServer = ((EditText) findViewById(R.id.editTextOmnisServer)).getText().toString();
        mStoredPrefs.mAppScafName = ((EditText) findViewById(R.id.editTextAppScaf)).getText().toString();
        mStoredPrefs.mLocalDatabaseName = ((EditText) findViewById(R.id.editTextLocalDatabase)).getText().toString();
        mStoredPrefs.mOfflineFormName = ((EditText) findViewById(R.id.editTextOfflineForm)).getText().toString();

        mStoredPrefs.mFloatControls = ((CheckBox) findViewById(R.id.cbFloatControls)).isChecked();
        mStoredPrefs.mScale = ((CheckBox) findViewById(R.id.cbScaleForm)).isChecked();
        mStoredPrefs.mMaintainAspectRatio = ((CheckBox) findViewById(R.id.cbMaintainAspect)).isChecked();
        mStoredPrefs.mCanScrollH = ((CheckBox) findViewById(R.id.cbHScroll)).isChecked();
        mStoredPrefs.mCanScrollV = ((CheckBox) findViewById(R.id.cbVScroll)).isChecked();
        mStoredPrefs.mTestModeEnabled = ((CheckBox) findViewById(R.id.cbTestMode)).isChecked();

        mStoredPrefs.mTestModeServerAndPort = ((EditText) findViewById(R.id.editTextTestServer)).getText().toString();

        // Commits every field at once; saveSettings also rebuilds mCurrentUrl from the web URL and
        // online form name just set above.
        mStoredPrefs.saveSettings();
    }
}
