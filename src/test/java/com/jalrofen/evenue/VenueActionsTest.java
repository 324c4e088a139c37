/*
 * Covers what a registered user can do from a venue's details screen. That means favouriting a
 * venue with the toggle and listing favourites, and rating a venue once and editing one's own
 * rating from the all-ratings list. It also covers the availability calendar for day-wise and
 * hour-wise venues, and the call dialog shown instead for a venue that hides its events. Every
 * test first registers a user in setUp. It then reaches a details screen by running a Pune search
 * and opening one result by position. Each test checks the stored effects in the API tables
 * through run.api.
 */
package com.jalrofen.evenue;

import static com.jalrofen.evenue.ResultsTest.row;
import static com.jalrofen.evenue.ResultsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ToggleButton;

import com.gati.data.CalanderData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Favourites, rating a venue, all ratings, availability. */
@RunWith(RobolectricTestRunner.class)
public class VenueActionsTest {

	@Rule
	public final AppRun run = new AppRun();

	/**
	 * Runs before each test so that requests carry a registered user id; the rating test expects
	 * that id to be 101.
	 */
	@Before
	public void setUp() throws Exception {
		run.registeredUser();
	}

	/**
	 * Searches Maharashtra, Pune, the given location, the Reception event and all categories, then
	 * opens the result at that position. Positions follow the order of the search results, so
	 * adding a venue to these places can change which venue each test reaches.
	 */
	private Result_Description details(String location, int position) throws Exception {
		return run.openResult(run.search("Maharashtra", "Pune", location, "Reception", "All"), position);
	}

	/**
	 * Also used by UserStartTest; it reads whichever alert dialog was shown last in the test.
	 */
	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void theToggleAddsAndRemovesAFavouriteAndTheEntryListsThem() throws Exception {
		Result_Description details = details("All", 1);
		ToggleButton toggle = (ToggleButton) details.findViewById(R.id.togleBtn);
		// The toggle starts unchecked, so the user has no favourite yet; the click must store
		// exactly one row, for the venue at position 1.
		assertFalse(toggle.isChecked());
		run.click(details, R.id.togleBtn);
		assertEquals(1, run.api.table("favourites").size());
		assertEquals("2", run.api.table("favourites").get(0).getString("associateid"));

		// Opening the same result again must show the toggle checked, so the state is read back
		// from the stored favourite rather than kept in the old view.
		Result_Description again = details("All", 1);
		assertTrue(((ToggleButton) again.findViewById(R.id.togleBtn)).isChecked());
		run.click(again, R.id.img_fav_layout);
		// The favourites screen must list that one venue with its stars, and the static
		// Result_Description.array_list must hold its row with category type hour.
		Showing_Result favourites = (Showing_Result) run.next(again);
		assertEquals(1, ((ListView) favourites.findViewById(R.id.list_result)).getAdapter().getCount());
		View row = row(favourites, R.id.list_result, 0);
		assertEquals("Silver Banquet", text(row, R.id.txt_venue_name));
		assertEquals(4.0f, ((RatingBar) row.findViewById(R.id.result_ratingBar)).getRating(), 0.01);
		assertEquals("hour", Result_Description.array_list.get(0).getR_category_type());

		// Unchecking deletes the stored row, and asking for favourites afterwards shows the API's
		// empty-list message in a dialog.
		run.click(again, R.id.togleBtn);
		assertEquals(0, run.api.table("favourites").size());
		assertFalse(((ToggleButton) again.findViewById(R.id.togleBtn)).isChecked());
		run.click(again, R.id.img_fav_layout);
		assertEquals("There is no venue in favourite list", dialogMessage());
	}

	/**
	 * Opens the rate screen from a details screen and returns it, so callers can set stars and a
	 * review on it.
	 */
	private Activity rateThis(Result_Description details) throws Exception {
		run.click(details, R.id.img_rate_layout);
		return run.next(details);
	}

	@Test
	public void aRatingIsStoredOnceAUser() throws Exception {
		Activity rate = rateThis(details("Hadapsar", 0));
		assertEquals("Green Lawn", text(rate.getWindow().getDecorView(), R.id.rate_garden_name));
		((RatingBar) rate.findViewById(R.id.rate_this_bar)).setRating(2);
		run.type(rate, R.id.edit_review, "Too noisy");
		run.click(rate, R.id.rate_submit);
		assertTrue(rate.isFinishing());
		// The ratings table holds four rows before this submit, so index 4 is the new row; its
		// user id is the one registered in setUp.
		JSONObject stored = run.api.table("ratings").get(4);
		assertEquals("3", stored.getString("associateid"));
		assertEquals("101", stored.getString("userid"));
		assertEquals("Too noisy", stored.getString("review"));
		assertEquals(2.0, stored.getDouble("Rating"), 0.01);

		// A second rating for the same venue by the same user is refused: the API's message is
		// shown, the screen stays open and the count stays at five.
		rate = rateThis(details("Hadapsar", 0));
		((RatingBar) rate.findViewById(R.id.rate_this_bar)).setRating(5);
		run.type(rate, R.id.edit_review, "Better now");
		run.click(rate, R.id.rate_submit);
		assertEquals("you are already Rate this Venue", dialogMessage());
		assertFalse(rate.isFinishing());
		assertEquals(5, run.api.table("ratings").size());
	}

	@Test
	public void aRatingNeedsAReviewAndStars() throws Exception {
		// Each missing part gets its own dialog: first three stars without a review, then a review
		// with zero stars. The count of four shows that neither attempt was stored.
		Activity rate = rateThis(details("Kothrud", 0));
		((RatingBar) rate.findViewById(R.id.rate_this_bar)).setRating(3);
		run.click(rate, R.id.rate_submit);
		assertEquals("Please give review this venue", dialogMessage());
		((RatingBar) rate.findViewById(R.id.rate_this_bar)).setRating(0);
		run.type(rate, R.id.edit_review, "Fine");
		run.click(rate, R.id.rate_submit);
		assertEquals("Please rate this venue", dialogMessage());
		assertEquals(4, run.api.table("ratings").size());
	}

	@Test
	public void allRatingsSetOnesOwnApartAndEditChangesIt() throws Exception {
		Result_Description details = details("Kothrud", 0);
		run.click(details, R.id.view_all_rating_button);
		Activity all = run.next(details);
		// The list shows only other users' ratings, two rows, with each mobile masked in the
		// middle; the user's own rating is shown apart in userRatingLayout with a visible edit
		// button.
		ListView others = (ListView) all.findViewById(R.id.rating_list);
		assertEquals(2, others.getAdapter().getCount());
		assertEquals("Rahul Deshmukh", text(row(all, R.id.rating_list, 0), R.id.rate_review_name));
		assertEquals("982**2345", text(row(all, R.id.rating_list, 0), R.id.rate_review_number));
		assertEquals("Meera Joshi", text(row(all, R.id.rating_list, 1), R.id.rate_review_name));
		LinearLayout own = (LinearLayout) all.findViewById(R.id.userRatingLayout);
		assertEquals("Beautiful garden and good food", text(own, R.id.rate_place_name));
		assertEquals(View.VISIBLE, own.findViewById(R.id.btnEdit).getVisibility());

		// Editing goes through the same rate screen but changes row 0 in place, so the count stays
		// at four instead of growing.
		own.findViewById(R.id.btnEdit).performClick();
		Activity edit = run.next(all);
		((RatingBar) edit.findViewById(R.id.rate_this_bar)).setRating(3);
		run.type(edit, R.id.edit_review, "Good, but costly now");
		run.click(edit, R.id.rate_submit);
		assertTrue(edit.isFinishing());
		JSONObject changed = run.api.table("ratings").get(0);
		assertEquals("Good, but costly now", changed.getString("review"));
		assertEquals(3.0, changed.getDouble("Rating"), 0.01);
		assertEquals(4, run.api.table("ratings").size());
	}

	/**
	 * The same dd-MM-yyyy pattern the bookings are stored in; Locale.US keeps the digits ASCII
	 * whatever the default locale is.
	 */
	private static String date(Calendar day) {
		return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day.getTime());
	}

	/**
	 * Counts grid cells whose CalanderData has a day event, since a cell without one returns null.
	 * For example, a booking from the 1st to the 3rd gives 3.
	 */
	private static int booked(Activity availability) {
		GridView grid = (GridView) availability.findViewById(R.id.gridView1);
		int booked = 0;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			booked += ((CalanderData) grid.getAdapter().getItem(i)).getDayEvent() != null ? 1 : 0;
		}
		return booked;
	}

	@Test
	public void availabilityMarksTheBookedDaysOfTheShownMonth() throws Exception {
		// Replaces all day bookings with one booking from the 1st to the 3rd of the current month,
		// so every booked cell in the shown month comes from this row. The count of 3 holds only
		// if the Kothrud result at position 0 carries associate id 1.
		Calendar first = Calendar.getInstance();
		first.set(Calendar.DAY_OF_MONTH, 1);
		Calendar third = (Calendar) first.clone();
		third.add(Calendar.DAY_OF_MONTH, 2);
		run.api.table("dayevents").clear();
		run.api.table("dayevents").add(new JSONObject().put("associateid", "1").put("description", "Wedding")
				.put("datefrom", date(first)).put("dateto", date(third)));
		Result_Description details = details("Kothrud", 0);
		run.click(details, R.id.chk_availability);
		Activity availability = run.next(details);
		// The details screen passes the venue's category type to the availability screen; for this
		// venue it is day.
		assertEquals("day", availability.getIntent().getStringExtra("cat_Type"));
		assertEquals(3, booked(availability));
		// The three-day booking must appear as a single list row, showing its start date.
		ListView bookings = (ListView) availability.findViewById(R.id.dayevent_list);
		assertEquals(1, bookings.getAdapter().getCount());
		assertEquals("Wedding", text(row(availability, R.id.dayevent_list, 0), R.id.event_des));
		assertEquals(date(first), text(row(availability, R.id.dayevent_list, 0), R.id.event_from_date));
		GridView grid = (GridView) availability.findViewById(R.id.gridView1);
		// The view made for position 41 is passed back as the convert view for position 14, so the
		// enabled check covers a recycled cell and not only a fresh one.
		View nextMonthDay = grid.getAdapter().getView(41, null, grid);
		assertTrue(grid.getAdapter().getView(14, nextMonthDay, grid).findViewById(R.id.toggleButton1).isEnabled());

		// Each month change must recompute the marks for the month shown: none in the next month,
		// three again after stepping back, none a year ahead.
		run.click(availability, R.id.btnNextMonth);
		assertEquals(0, booked(availability));
		assertEquals(View.VISIBLE, availability.findViewById(R.id.textView_header).getVisibility());
		run.click(availability, R.id.btnPreviousmonth);
		assertEquals(3, booked(availability));
		run.click(availability, R.id.btnNextyear);
		assertEquals(0, booked(availability));
	}

	@Test
	public void availabilityOfAnHourWiseVenueListsItsDatedBookings() throws Exception {
		// One hour-wise booking on the 5th of the current month, with times instead of a date
		// range.
		Calendar day = Calendar.getInstance();
		day.set(Calendar.DAY_OF_MONTH, 5);
		run.api.table("timeevents").clear();
		run.api.table("timeevents").add(new JSONObject().put("associateid", "2").put("description", "Seminar")
				.put("dateon", date(day)).put("timefrom", "10:00").put("timeto", "12:00"));
		Result_Description details = details("Baner", 0);
		run.click(details, R.id.chk_availability);
		Activity availability = run.next(details);
		// The booked day must still be marked in the grid. The list row shows the start time in
		// event_from_date and the date in event_dateon.
		assertEquals(1, booked(availability));
		View booking = row(availability, R.id.dayevent_list, 0);
		assertEquals("Seminar", text(booking, R.id.event_des));
		assertEquals("10:00", text(booking, R.id.event_from_date));
		assertEquals(date(day), text(booking, R.id.event_dateon));
	}

	@Test
	public void aVenueThatHidesItsEventsOffersTheCallDialog() throws Exception {
		// For this venue the availability button must open no screen and show a dialog instead.
		// Confirming it must dial the venue's number and store a CALL enquiry for that venue.
		Result_Description details = details("Hadapsar", 0);
		run.click(details, R.id.chk_availability);
		assertNull(shadowOf(details).getNextStartedActivity());
		Dialog call = ShadowDialog.getLatestDialog();
		assertTrue(call.isShowing());
		call.findViewById(R.id.call_ok).performClick();
		run.settle();
		Intent dial = shadowOf(details).getNextStartedActivity();
		assertEquals("tel:9765432109", dial.getDataString());
		// Reads the last row, because the enquiries table may already hold rows from the seed or
		// from earlier steps.
		JSONObject enquiry = run.api.table("enquiries").get(run.api.table("enquiries").size() - 1);
		assertEquals("CALL", enquiry.getString("etype"));
		assertEquals("3", enquiry.getString("associateid"));
	}
}
