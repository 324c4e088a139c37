/*
 * Lists the entries of the last venue search and narrows them as the user types. Each keystroke
 * hands the full text to the adapter's filter, and the adapter decides what happens when an entry
 * is picked.
 */
package com.jalrofen.evenue;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.android.adapter.Search_Adapter;
import com.android.bean.SearchBean;

import java.util.ArrayList;

/**
 * Search in the results: the venues, locations and categories of the last search, filtered by the
 * typed text. Search_Adapter acts on the entry picked.
 */
public class SeacrhActivity extends ParrentClass {

	private Search_Adapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seacrh);
		setDisableSearch(true);
		setDisablemap(true);
		SetDisableTitle(true, getTitle().toString());
		Setlogo();

		// The ArrayList constructor copies the references into a new list, so the adapter can
		// narrow its own list without changing Venue_Search.search_list.
		adapter = new Search_Adapter(this, new ArrayList<SearchBean>(Venue_Search.search_list));
		((ListView) findViewById(R.id.search_list)).setAdapter(adapter);
		((EditText) findViewById(R.id.search_text)).addTextChangedListener(new TextWatcher() {
			// Required by TextWatcher but unused; the filtering happens in onTextChanged.
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The whole current text is filtered on each change, so deleting characters widens
				// the results again.
				adapter.filter(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
