/*
 * Shows the about_us layout and sets up the ParrentClass header: search and map off, the activity
 * title passed in, and the logo.
 */
package com.jalrofen.evenue;

import android.os.Bundle;
import android.widget.TextView;

public class AboutUs extends ParrentClass {
	TextView aboutus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		setDisableSearch(true);
		setDisablemap(true);
		SetDisableTitle(true, getTitle().toString());
		Setlogo();

		
		}	

	}
