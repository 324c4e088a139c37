/*
 * Base activity that inflates a custom title bar into the support action bar and offers helpers to
 * show or hide its search button, map toggle and title, and to set the logo and back arrow.
 * onCreate assigns bar, lblTitle, btnSearch and t_btn, so a subclass must call super.onCreate
 * before using any helper, because each helper dereferences one of these fields.
 */
package com.jalrofen.evenue;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

public class ParrentClass extends ActionBarActivity {

	protected TextView lblTitle;
	protected Button btnSearch;
	protected ToggleButton t_btn;

	protected ActionBar bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bar = getSupportActionBar();

		// Enabling the custom-view option is what lets setCustomView place the inflated title bar
		// in the action bar.
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_SHOW_TITLE
				| ActionBar.DISPLAY_SHOW_CUSTOM);
		View view = getLayoutInflater().inflate(R.layout.titlebar, null);
		bar.setDisplayShowTitleEnabled(true);
		bar.setDisplayShowCustomEnabled(true);
		bar.setCustomView(view);
		lblTitle = (TextView) view.findViewById(R.id.lblTitle);
		btnSearch = (Button) view.findViewById(R.id.btnSearch);
		t_btn = (ToggleButton) view.findViewById(R.id.maplist);

	}

	protected ActionBar getDefaultActionBar() {
		return bar;
	}

	protected void setBackButtonEnable(boolean b) {
		bar.setDisplayHomeAsUpEnabled(b);
	}

	protected void setTitle(String title) {
		lblTitle.setText(title);
	}

	protected void setDisableSearch(boolean value) {
		if (value) {
			// GONE also frees the button's space in the bar.
			btnSearch.setVisibility(View.GONE);
		} else {
			btnSearch.setVisibility(View.VISIBLE);
		}
	}

	protected void setDisablemap(boolean value) {
		if (value) {
			// INVISIBLE hides the toggle but keeps its space, unlike GONE in setDisableSearch.
			t_btn.setVisibility(View.INVISIBLE);
		} else {
			t_btn.setVisibility(View.VISIBLE);
		}
	}

	protected void SetDisableTitle(boolean value, String val) {
		// In both branches the label ends up visible and showing val; the getTitle() text set in
		// the true branch is replaced straight away.
		if (value) {
			lblTitle.setVisibility(View.VISIBLE);
			lblTitle.setText(getTitle());
		} else {
			lblTitle.setVisibility(View.VISIBLE);
		}
		lblTitle.setText(val);
	}

	protected void SetBack(boolean value) {
		if (value) {
			bar.setDisplayHomeAsUpEnabled(true);
		} else {
			bar.setDisplayHomeAsUpEnabled(false);
		}
	}

	protected void Setlogo() {
		bar.setIcon(R.drawable.action_logo);
	}

	protected void SetTitle(String val) {
		lblTitle.setText(val);
	}

}
