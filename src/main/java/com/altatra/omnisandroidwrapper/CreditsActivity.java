/*
 * Shows the credits page through SimpleWebActivity with the credits title, the raw credits
 * resource and an empty path argument.
 */
package com.altatra.omnisandroidwrapper;

import android.os.Bundle;

public class CreditsActivity extends SimpleWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.string.credits, R.raw.credits, "");
	}
}
