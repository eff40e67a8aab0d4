/*
 * Shows the about page through SimpleWebActivity, passing the about title string, the raw about
 * resource and the "about/" argument, and adds an options menu whose credits item opens
 * CreditsActivity.
 */
package com.altatra.omnisandroidwrapper;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public class About extends SimpleWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.string.abouttitle, R.raw.about, "about/");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.about, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean retval = false;
		
		// Only the credits item is handled here; returning false for any other item leaves it to
		// the default menu handling.
		if (item.getItemId() == R.id.menu_credits) {
			Intent creditsIntent = new Intent(this, CreditsActivity.class);
			startActivity(creditsIntent);
			retval = true;
		} 
		
		return retval;	
	}

}
