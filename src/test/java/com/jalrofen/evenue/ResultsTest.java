/*
 * Tests what a visitor sees after a venue search: the results list and map, the search-in-results
 * screen and venue details. row and text are shared helpers, also used by the associate tests,
 * that build one list row through its adapter and read a TextView from it. Most tests begin with
 * run.search and check both the screen and the enquiry rows that actions append to run.api's
 * enquiries table, the newest read by lastEnquiry. Location fixes come from the LocationManager
 * shadow, and map checks read markers from the map inside each MapFragment.
 */
package com.jalrofen.evenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.Util;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Results list, results map, search in results, venue details. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

	@Rule
	public final AppRun run = new AppRun();

	@Before
	public void setUp() throws Exception {
		run.registeredUser();
	}

	static View row(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		// Passing no view to reuse builds the row from the adapter's data, whether or not the list
		// has been laid out.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private JSONObject lastEnquiry() {
		List<JSONObject> enquiries = run.api.table("enquiries");
		// Rows are appended, so the last index is the newest; an empty table makes get(-1) throw
		// IndexOutOfBoundsException.
		return enquiries.get(enquiries.size() - 1);
	}

	@Test
	public void resultRowsShowTheVenuesAndCallStoresAnEnquiry() throws Exception {
		Showing_Result results = run.search("Maharashtra", "Pune", "All", "Reception", "All");
		View row = row(results, R.id.list_result, 0);
		assertEquals("Royal Garden", text(row, R.id.txt_venue_name));
		assertEquals("Kothrud", text(row, R.id.txt_gardn_location));
		assertEquals("1000", text(row, R.id.txt_capacity));
		assertEquals("Marriage Garden", text(row, R.id.txt_category));
		assertEquals("Marriage, Reception, Engagement", text(row, R.id.txt_suitable));
		assertEquals(4.0f, ((android.widget.RatingBar) row.findViewById(R.id.result_ratingBar)).getRating(), 0.01);

		// Call both dials the venue's number with ACTION_CALL and stores a CALL enquiry for
		// associate 1 under the registered user's name.
		row.findViewById(R.id.btn_call).performClick();
		run.settle();
		Intent dial = shadowOf(results).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:9823012345", dial.getDataString());
		assertEquals("CALL", lastEnquiry().getString("etype"));
		assertEquals("1", lastEnquiry().getString("associateid"));
		assertEquals("Asha Patil", lastEnquiry().getString("Name"));

		// Call us on the second row opens a dialog; pressing its OK stores a CALL US enquiry for
		// associate 2 and closes the dialog.
		row(results, R.id.list_result, 1).findViewById(R.id.btn_callus).performClick();
		run.settle();
		Dialog callUs = ShadowDialog.getLatestDialog();
		callUs.findViewById(R.id.callus_ok).performClick();
		run.settle();
		assertEquals("CALL US", lastEnquiry().getString("etype"));
		assertEquals("2", lastEnquiry().getString("associateid"));
		assertTrue(!callUs.isShowing());
	}

	@Test
	public void aSearchWithoutMatchesShowsTheNoVenueHeader() throws Exception {
		Showing_Result results = run.search("Maharashtra", "Pune", "Kothrud", "Conference", "All");
		assertEquals(View.VISIBLE, results.findViewById(R.id.layoutHeader).getVisibility());
		// With no match the header shows and the list is left with no adapter at all rather than
		// an empty one.
		assertEquals(null, ((ListView) results.findViewById(R.id.list_result)).getAdapter());
	}

	@Test
	public void theMapMarksVenuesWithCoordinatesOnceALocationFixArrives() throws Exception {
		Showing_Result results = run.search("Maharashtra", "Pune", "All", "Reception", "All");
		// maplist switches to the map layout; the markers and the distance text are checked only
		// after the location fix simulated below.
		results.findViewById(R.id.maplist).performClick();
		run.settle();
		assertEquals(View.VISIBLE, results.findViewById(R.id.mapLayout).getVisibility());

		Location here = new Location(Util.getProvider());
		here.setLatitude(18.5204);
		here.setLongitude(73.8567);
		LocationManager locations = (LocationManager) results.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).simulateLocation(here);
		run.settle();

		GoogleMap map = ((MapFragment) results.getFragmentManager().findFragmentById(R.id.venuemap)).getMap();
		List<Marker> markers = map.getMarkers();
		assertEquals(2, markers.size());
		assertEquals("Royal Garden", markers.get(0).getTitle());
		assertEquals("Silver Banquet", markers.get(1).getTitle());
		// The distance is a decimal number followed by the fixed phrase, for example 3.2 KM from
		// current location by Air.
		assertTrue(text(row(results, R.id.list_result, 0), R.id.txt_distance).matches("[0-9.]+ KM from current location by Air"));

		// Clicking the second marker opens the venue pager at page 1, the same index as the
		// marker.
		map.clickMarker(markers.get(1));
		run.settle();
		assertEquals(View.VISIBLE, results.findViewById(R.id.venue_relative).getVisibility());
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) results.findViewById(R.id.myviewpager);
		assertEquals(1, pager.getCurrentItem());
		String pages = "";
		// A ViewPager keeps child views only for pages near the current one, so the test gathers
		// every child's name instead of assuming which child is page 1.
		for (int i = 0; i < pager.getChildCount(); i++) {
			pages += text(pager.getChildAt(i), R.id.txt_venue_name) + ";";
		}
		assertTrue(pages, pages.contains("Silver Banquet;"));

		for (int i = 0; i < pager.getChildCount(); i++) {
			if (text(pager.getChildAt(i), R.id.txt_venue_name).equals("Silver Banquet")) {
				pager.getChildAt(i).findViewById(R.id.btn_callus).performClick();
			}
		}
		run.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.callus_ok).performClick();
		run.settle();
		List<JSONObject> enquiries = run.api.table("enquiries");
		// Both of the last two enquiries must belong to associate 2 and the registered user.
		for (JSONObject enquiry : enquiries.subList(enquiries.size() - 2, enquiries.size())) {
			assertEquals("2", enquiry.getString("associateid"));
			assertEquals("Asha Patil", enquiry.getString("Name"));
		}
	}

	@Test
	public void theDetailsListenForLocationEvenWithLocationOffAndStopWhenClosed() throws Exception {
		Showing_Result results = run.search("Maharashtra", "Pune", "All", "Reception", "All");
		LocationManager locations = (LocationManager) results.getSystemService(Context.LOCATION_SERVICE);
		// Location is switched off before details open; the details screen still registers as a
		// listener and must be removed from the listeners by destroy.
		shadowOf(locations).setLocationEnabled(false);
		ListView list = (ListView) results.findViewById(R.id.list_result);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Result_Description is built by hand from the intent results started, so its lifecycle
		// can be driven step by step down to destroy.
		ActivityController<Result_Description> details = Robolectric
				.buildActivity(Result_Description.class, shadowOf(results).getNextStartedActivity()).setup();
		run.settle();
		assertTrue(shadowOf(locations).getLocationUpdateListeners().contains(details.get()));
		details.pause().stop().destroy();
		assertFalse(shadowOf(locations).getLocationUpdateListeners().contains(details.get()));
	}

	private SeacrhActivity searchInResults(Showing_Result results) throws Exception {
		results.findViewById(R.id.btnSearch).performClick();
		return (SeacrhActivity) run.next(results);
	}

	/**
	 * Counts adapter items whose SearchBean type equals the given string exactly, so case matters:
	 * location is lower case while Venue and Event are not.
	 */
	private static int count(Activity screen, String type) {
		ListAdapter adapter = ((ListView) screen.findViewById(R.id.search_list)).getAdapter();
		int n = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			n += type.equals(((com.android.bean.SearchBean) adapter.getItem(i)).getType()) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void searchInResultsFiltersAndOpensAVenue() throws Exception {
		Showing_Result results = run.search("Maharashtra", "Pune", "All", "Reception", "All");
		SeacrhActivity search = searchInResults(results);
		// The Reception search over all Pune locations offers 3 venues, 7 events and 4 locations
		// before any text is typed.
		assertEquals(3, count(search, "Venue"));
		assertEquals(7, count(search, "Event"));
		assertEquals(4, count(search, "location"));

		// Typing gar narrows the list to 2 rows, with the Marriage Garden category second.
		run.type(search, R.id.search_text, "gar");
		assertEquals(2, ((ListView) search.findViewById(R.id.search_list)).getAdapter().getCount());
		assertEquals("Marriage Garden", text(row(search, R.id.search_list, 1), R.id.v_name));
		row(search, R.id.search_list, 0).performClick();
		assertTrue(search.isFinishing());
		// Robolectric does not deliver an activity result on its own, so the finished search's
		// result code and intent are passed to results, which then opens the chosen venue's
		// details.
		shadowOf(results).receiveResult(new Intent(results, SeacrhActivity.class), shadowOf(search).getResultCode(),
				shadowOf(search).getResultIntent());
		run.settle();
		Activity details = run.next(results);
		assertEquals("Royal Garden", details.getIntent().getStringExtra("VENUE_NAME"));
	}

	@Test
	public void aLocationOrCategoryInSearchRunsANewSearch() throws Exception {
		SeacrhActivity search = searchInResults(run.search("Maharashtra", "Pune", "All", "Reception", "All"));
		run.type(search, R.id.search_text, "hadapsar");
		// A location row starts a new Showing_Result for that location instead of opening details;
		// hadapsar has one venue.
		row(search, R.id.search_list, 0).performClick();
		Showing_Result byLocation = (Showing_Result) run.next(search);
		assertEquals(1, ((ListView) byLocation.findViewById(R.id.list_result)).getAdapter().getCount());
		assertEquals("Green Lawn", text(row(byLocation, R.id.list_result, 0), R.id.txt_venue_name));

		run.type(search, R.id.search_text, "lawn");
		// After typing lawn, row 1 is the Lawn category, which also starts a new search.
		assertEquals("Lawn", text(row(search, R.id.search_list, 1), R.id.v_name));
		row(search, R.id.search_list, 1).performClick();
		Showing_Result byCategory = (Showing_Result) run.next(search);
		assertEquals("Green Lawn", text(row(byCategory, R.id.list_result, 0), R.id.txt_venue_name));
	}

	@Test
	public void searchInResultsOffersOnlyTheLastSearchsVenues() throws Exception {
		Venue_Search venueSearch = run.start(Venue_Search.class);
		run.select(venueSearch, R.id.sp_search_state, "Maharashtra");
		run.select(venueSearch, R.id.sp_search_city, "Pune");
		run.select(venueSearch, R.id.sp_search_Location, "All");
		run.select(venueSearch, R.id.sp_search_event, "Reception");
		run.select(venueSearch, R.id.sp_search_catagory, "All");
		run.click(venueSearch, R.id.btn_Venue_Search);
		// Takes the results screen the first search started out of the recorded queue, so run.next
		// below returns the second search's results.
		shadowOf(venueSearch).getNextStartedActivity();
		run.select(venueSearch, R.id.sp_search_Location, "Baner");
		run.click(venueSearch, R.id.btn_Venue_Search);
		SeacrhActivity search = searchInResults((Showing_Result) run.next(venueSearch));
		// Only the Baner search's one venue is offered, not the first search's venues as well.
		assertEquals(1, count(search, "Venue"));
		assertEquals("Silver Banquet", text(row(search, R.id.search_list, 0), R.id.v_name));
	}

	@Test
	public void venueDetailsShowTheVenueAndRecordAView() throws Exception {
		Showing_Result results = run.search("Maharashtra", "Pune", "All", "Reception", "All");
		Activity details = run.openResult(results, 0);
		// Opening details appends a VIEWS enquiry.
		assertEquals("VIEWS", lastEnquiry().getString("etype"));
		assertEquals("Royal Garden", text(details.getWindow().getDecorView(), R.id.des_gardern_name));
		assertEquals("Marriage Garden", text(details.getWindow().getDecorView(), R.id.des_category));
		assertEquals("1000", text(details.getWindow().getDecorView(), R.id.des_capacity_number));
		// The address joins location, street and city with commas and no spaces, and the
		// facilities print one per line.
		assertEquals("Kothrud,Paud Road,Pune", text(details.getWindow().getDecorView(), R.id.des_address));
		assertEquals("Parking\nCatering\nDecoration\nGenerator Backup", text(details.getWindow().getDecorView(), R.id.des_facility));
		assertEquals("2", text(details.getWindow().getDecorView(), R.id.des_totalview));
		assertEquals("2", text(details.getWindow().getDecorView(), R.id.total_enquery));
		assertEquals("3 Rating", text(details.getWindow().getDecorView(), R.id.des_rating));
		assertEquals("33%", text(details.getWindow().getDecorView(), R.id.exe_textView));
		assertEquals("0%", text(details.getWindow().getDecorView(), R.id.poor_textView));
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) details.findViewById(R.id.view_pager);
		assertEquals(5, pager.getAdapter().getCount());

		android.widget.LinearLayout newest = (android.widget.LinearLayout) details.findViewById(R.id.linear_view_rating);
		// Two recent reviews, newest first, each showing the reviewer's mobile with its middle
		// digits replaced by asterisks.
		assertEquals(2, newest.getChildCount());
		assertEquals("Rahul Deshmukh", text(newest.getChildAt(0), R.id.rate_review_name));
		assertEquals("982**2345", text(newest.getChildAt(0), R.id.rate_review_number));
		assertEquals("Asha Patil", text(newest.getChildAt(1), R.id.rate_review_name));

		GoogleMap map = ((MapFragment) details.getFragmentManager().findFragmentById(R.id.loc_map)).getMap();
		// The details map's first marker sits at the venue's stored latitude.
		assertEquals(18.5074, map.getMarkers().get(0).getPosition().latitude, 1e-6);

		details.findViewById(R.id.img_share_layout).performClick();
		Intent share = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text carries a details link with the venue's associate id, category and day
		// category type as query parameters.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("venuedetails.aspx?associateid=1&category=Marriage Garden&categorytype=day"));
	}
}
