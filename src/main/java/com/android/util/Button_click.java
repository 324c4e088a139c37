/*
 * Click handler that finishes the hosting Activity when the callus_ok view is pressed; other view
 * ids are ignored.
 */
package com.android.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jalrofen.evenue.R;

public class Button_click implements View.OnClickListener {

	private Context con;
	

	public Button_click(Context con) {
		this.con = con;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.callus_ok:
			call_action();
			break;
		}
	}
	private void call_action() {
		// The context given to the constructor must be an Activity, or this cast fails.
		Activity acc=(Activity)con;
		acc.finish();
	}
	
}
