/*
 * Loads a named list, such as states or locations, from the venue API in the background, then
 * either binds it to a Spinner or hands it to a SplashTask caller. The constructor chosen sets the
 * mode: spinner constructors fill the dropdown and can preselect by index or by text, while the
 * spinner-less ones cast the context to SplashTask and call its setEvent when done. doInBackground
 * sets status and message from the response's "status" and "msg" fields, and onPostExecute parses
 * the list with Parsing and puts a "Select <Key>" prompt first.
 */
package com.android.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.android.util.Util;
import com.gati.webservice.CheckInternetConection;
import com.gati.webservice.Webservice;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationTask extends AsyncTask<Void, Void, String> {

	String res, message;
	boolean status;
	private Spinner spn = null;
	private Context mcontaxt;
	private String urlmethod;
	private ArrayList<String> ls;
	private String key;
	private ProgressDialog _ProgressDialog;
	/**
	 * When true, no loading dialog is shown or dismissed; only the last constructor sets it.
	 */
	private boolean progress = false;
	/**
	 * Index to select after binding; 0 means no explicit selection.
	 */
	private int pos = 0;
	private SplashTask spTask;
	private String postext;

	public LocationTask(Spinner spn, String urlmethod, String key, Context context) {
		this.spn = spn;
		this.urlmethod = urlmethod;
		this.key = key;
		this.mcontaxt = context;
	}
	
	public LocationTask(Spinner spn, String urlmethod, String key, Context context, int pos) {
		this.spn = spn;
		this.urlmethod = urlmethod;
		this.key = key;
		this.mcontaxt = context;
		this.pos = pos;
	}

	public LocationTask(Spinner spn, String urlmethod, String key, Context context, String postext) {
		this.spn = spn;
		this.urlmethod = urlmethod;
		this.key = key;
		this.mcontaxt = context;
		this.postext = postext;
	}

	public LocationTask(String urlmethod, String key, Context context) {
		this.urlmethod = urlmethod;
		this.key = key;
		this.mcontaxt = context;
		// The context must implement SplashTask, or this cast throws ClassCastException.
		spTask = (SplashTask) context;
	}
	
	public LocationTask(String urlmethod, String key, Context context, boolean progress) {
		this.urlmethod = urlmethod;
		this.key = key;
		this.mcontaxt = context;
		spTask = (SplashTask) context;
		this.progress = progress;
	}

	@Override
	protected void onPreExecute() {
		if (!progress)
			_ProgressDialog = ProgressDialog.show(mcontaxt, "", "Loading...", true, false);
	}

	@Override
	protected String doInBackground(Void... params) {
		if (CheckInternetConection.isInternetConnection(mcontaxt)) {
			Webservice.mcontext = mcontaxt;
			String url = "http://venue-api.example/associateapi/" + urlmethod;
			res = Webservice.Connection(url);

			try {
				JSONObject jobj = new JSONObject(res);
				status = jobj.optBoolean("status");
				message = jobj.optString("msg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Without a connection, status is false, so onPostExecute reduces the list to the
			// prompt and disables the spinner.
			status = false;
			message = "Please ! Check your internet Connection";
		}
		return res;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		boolean bool = false;
		if (!progress)
			_ProgressDialog.dismiss();
		ls = Parsing.Parsing(result, key);
		// Example: key "location" with results [A, B] gives ["Select Location", "All", A, B];
		// other keys get only the prompt added.
		if (status) {
			if (ls.size() > 0) {
				ls.add(0, "Select " + toTitleCase(key));
				if (key.equals("location"))
					ls.add(1, "All");
			} else {
				ls.clear();
				ls.add(0, "Select " + toTitleCase(key));
				if (key.equals("location"))
					ls.add(1, "All");
			}
			bool = true;
		} else {
			// On a false status, any parsed items are dropped and bool stays false, which disables
			// the spinner.
			ls.clear();
			ls.add(0, "Select " + toTitleCase(key));
			bool = false;
		}
		if (spn != null) {
			spn.setAdapter(new ArrayAdapter<String>(mcontaxt,
					android.R.layout.simple_spinner_dropdown_item, ls));
			spn.setEnabled(bool);
			// Preselects the entry whose text equals postext, found through the adapter's
			// getPosition.
			if(postext!=null && !postext.equals(""))
			spn.setSelection(((ArrayAdapter<String>)spn.getAdapter()).getPosition(postext));
		} else {
			// With no spinner, a "state" list is stored through Util before the SplashTask caller
			// is notified.
			setStatelist();
		}
		if (pos > 0) {
			spn.setSelection(pos);
		}

	}

	private void setStatelist() {
		if (key.equals("state")) {
			Util.setState(ls);
		}
		spTask.setEvent();
	}
	
	/**
     * Converts the first character of each word in the String to TitleCase
     * Preserves the string's original spacing.
     *
     * @param input The string to convert to Title Case.
     * @return The converted String.
     */
     public static String toTitleCase(String input) {
        StringBuilder titleCase = new StringBuilder();
        boolean nextTitleCase = true;

        // Example: "my state" becomes "My State"; spacing is kept, and the letters after each
        // word's first are left unchanged.
        for (char c : input.toCharArray()) {
            if (Character.isSpaceChar(c)) {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                c = Character.toTitleCase(c);
                nextTitleCase = false;
            }

            titleCase.append(c);
        }

        return titleCase.toString();
    }

}
