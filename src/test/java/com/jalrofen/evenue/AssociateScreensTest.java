/*
 * Exercises the screens an associate opens from the associate home: photo and video galleries, day
 * and hour bookings, the enquiry lists and password change. Each test logs in through open, which
 * returns whatever screen the chosen home button starts, and checks both that screen and the rows
 * run.api holds. Booking tests then return as a visitor through availability, so a booking made by
 * the associate is checked on the visitor's calendar.
 */
package com.jalrofen.evenue;

import static com.jalrofen.evenue.ResultsTest.row;
import static com.jalrofen.evenue.ResultsTest.text;
import static com.jalrofen.evenue.VenueActionsTest.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.gati.data.CalanderData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Photos, videos, day and hour bookings, enquiry lists, change password. */
@RunWith(RobolectricTestRunner.class)
public class AssociateScreensTest {

	@Rule
	public final AppRun run = new AppRun();

	@Before
	public void setUp() throws Exception {
		run.registeredUser();
		run.start(Splash_Screen.class);
	}

	/**
	 * Starts LoginActivity directly rather than through venue search, logs in, presses one home
	 * button and returns the activity that press started.
	 */
	private Activity open(String username, String password, int button) throws Exception {
		AssociateHomeActivity home = AssociateTest.home(run, run.start(LoginActivity.class), username, password);
		run.click(home, button);
		return run.next(home);
	}

	/**
	 * Ticks the box in a cell the adapter builds fresh for that position, passing no view to
	 * reuse; whatever the adapter records on that tick is what the remove button later acts on.
	 */
	private static void tick(Activity screen, int grid, int position, int box) {
		GridView view = (GridView) screen.findViewById(grid);
		((CheckBox) view.getAdapter().getView(position, null, view).findViewById(box)).setChecked(true);
	}

	@Test
	public void tickedPhotosAreRemoved() throws Exception {
		Activity photos = open("royal@venues.example", "royal123", R.id.btnPhotos);
		GridView grid = (GridView) photos.findViewById(R.id.grid);
		// The royal venue's grid starts with three photos; ticking positions 0 and 2 and removing
		// should leave only the middle one.
		assertEquals(3, grid.getAdapter().getCount());
		tick(photos, R.id.grid, 0, R.id.grid_checkBox1);
		tick(photos, R.id.grid, 2, R.id.grid_checkBox1);
		// Reusing the cell of position 0 for position 1 must not move the tick; the asserts below
		// fail if removal follows the reused cell instead of the ticked positions.
		grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid); // scrolled: 0's cell shows 1
		run.click(photos, R.id.remove_photo);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(1, run.api.table("photos").stream().filter(p -> p.optString("associateid").equals("1")).count());
		assertEquals("royal-lawn", run.api.table("photos").get(0).optString("name"));
	}

	@Test
	public void aVideoPlaysAndATickedOneIsRemoved() throws Exception {
		Activity videos = open("silver@venues.example", "silver123", R.id.btnVideos);
		GridView grid = (GridView) videos.findViewById(R.id.vedio_grid);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent play = shadowOf(videos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		assertEquals("http://media.example/videos/silver-tour.mp4", play.getDataString());
		tick(videos, R.id.vedio_grid, 0, R.id.grid_videoview_chk);
		grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
		run.click(videos, R.id.remove_video);
		assertEquals(1, grid.getAdapter().getCount());
		// Two videos less the ticked one leaves one in the grid.
		assertEquals("silver-stage", run.api.table("videos").get(1).getString("name"));
	}

	/**
	 * Searches Reception venues in Pune at the given location, opens the first result and follows
	 * its availability button to the calendar screen.
	 */
	private Activity availability(String location) throws Exception {
		Result_Description details = run.openResult(run.search("Maharashtra", "Pune", location, "Reception", "All"), 0);
		run.click(details, R.id.chk_availability);
		return run.next(details);
	}

	/**
	 * Finds the grid cell whose date text equals the day and whose state is neither 1 nor 4, and
	 * returns 1 if it carries a day event and 0 if not; a day with no such cell throws with the
	 * day as message.
	 */
	private static int booked(Activity availability, int day) {
		GridView grid = (GridView) availability.findViewById(R.id.gridView1);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			CalanderData cell = (CalanderData) grid.getAdapter().getItem(i);
			if (cell.getState() != 1 && cell.getState() != 4 && cell.getDate().equals(String.valueOf(day))) {
				return cell.getDayEvent() != null ? 1 : 0;
			}
		}
		throw new AssertionError(day);
	}

	@Test
	public void aDayBookingShowsOnTheAvailabilityCalendar() throws Exception {
		// Clearing dayevents makes the new booking row 0 and the only entry in the calendar's
		// event list.
		run.api.table("dayevents").clear();
		Calendar today = Calendar.getInstance();
		int year = today.get(Calendar.YEAR);
		int month = today.get(Calendar.MONTH);
		Activity booking = open("royal@venues.example", "royal123", R.id.btnDayBooking);
		run.type(booking, R.id.edit_description, "Sharma wedding");
		run.pickDate(booking, R.id.date_from, year, month, 10);
		run.pickDate(booking, R.id.date_to, year, month, 12);
		run.click(booking, R.id.submit_Description);
		assertEquals("Event create sucessfully", ShadowToast.getTextOfLatestToast());
		assertTrue(booking.isFinishing());
		JSONObject stored = run.api.table("dayevents").get(0);
		// Calendar.MONTH is zero-based, so month + 1 is the stored month: index 2 is written 03,
		// in day-month-year order with dashes.
		assertEquals(String.format("10-%02d-%d", month + 1, year), stored.getString("datefrom"));

		Activity calendar = availability("Kothrud");
		// The booking covered days 10 to 12; both ends are marked and the neighbouring days 9 and
		// 13 are not, so the range is inclusive.
		assertEquals(0, booked(calendar, 9));
		assertEquals(1, booked(calendar, 10));
		assertEquals(1, booked(calendar, 11));
		assertEquals(1, booked(calendar, 12));
		assertEquals(0, booked(calendar, 13));
		ListView list = (ListView) calendar.findViewById(R.id.dayevent_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Sharma wedding", text(row(calendar, R.id.dayevent_list, 0), R.id.event_des));
	}

	@Test
	public void aDayBookingWithoutDatesIsRefused() throws Exception {
		Activity booking = open("royal@venues.example", "royal123", R.id.btnDayBooking);
		run.type(booking, R.id.edit_description, "Sharma wedding");
		run.click(booking, R.id.submit_Description);
		// With a description but no dates the request is refused by dialog and the booking screen
		// stays open.
		assertEquals("Invalid request", dialogMessage());
		assertFalse(booking.isFinishing());
		// dayevents is not cleared in this test, so its one row is what the table already held;
		// the refused booking adds none.
		assertEquals(1, run.api.table("dayevents").size());
	}

	@Test
	public void anHourBookingShowsOnTheHourWiseCalendar() throws Exception {
		run.api.table("timeevents").clear();
		Calendar today = Calendar.getInstance();
		Activity booking = open("silver@venues.example", "silver123", R.id.btnHourBooking);
		run.type(booking, R.id.hour_edit_description, "Kitty party & games");
		// Day 20 of the current month from 15:30 to 18:00; minutes are stored with two digits, so
		// 18 and 0 become 18:00.
		run.pickDate(booking, R.id.hour_date, today.get(Calendar.YEAR), today.get(Calendar.MONTH), 20);
		run.pickTime(booking, R.id.hour_from_btn, 15, 30);
		run.pickTime(booking, R.id.hour_to_btn, 18, 0);
		run.click(booking, R.id.submit_Description_hourbtn);
		assertTrue(booking.isFinishing());
		JSONObject stored = run.api.table("timeevents").get(0);
		assertEquals("Kitty party & games", stored.getString("description"));
		assertEquals("15:30", stored.getString("timefrom"));
		assertEquals("18:00", stored.getString("timeto"));

		Activity calendar = availability("Baner");
		// An hour booking marks its day on the same calendar as day bookings, and only that day of
		// the two checked.
		assertEquals(1, booked(calendar, 20));
		assertEquals(0, booked(calendar, 21));
		View row = row(calendar, R.id.dayevent_list, 0);
		assertEquals("15:30", text(row, R.id.event_from_date));
		assertEquals(stored.getString("dateon"), text(row, R.id.event_dateon));
	}

	@Test
	public void theEnquiryListsShowWhatPeopleSentNewestFirst() throws Exception {
		// The visitor first calls the first Kothrud venue and then opens it, which adds a call and
		// a view enquiry for that venue before the associate looks.
		Showing_Result results = run.search("Maharashtra", "Pune", "Kothrud", "Reception", "All");
		row(results, R.id.list_result, 0).findViewById(R.id.btn_call).performClick();
		run.settle();
		run.openResult(results, 0);

		Activity enquiries = open("royal@venues.example", "royal123", R.id.btnEnquiries);
		// Buttons and expected names pair by index: call, view and availability enquiries, newest
		// first, so the call and view just made head the first two lists.
		int[] buttons = { R.id.btn_call_enquery, R.id.btn_view_details, R.id.btn_avail_details };
		String[][] names = { { "Asha Patil", "Meera Joshi" }, { "Asha Patil", "Asha Patil" }, { "Rahul Deshmukh" } };
		for (int i = 0; i < buttons.length; i++) {
			run.click(enquiries, buttons[i]);
			Activity list = run.next(enquiries);
			ListView rows = (ListView) list.findViewById(R.id.user_detail_list);
			assertEquals(names[i].length, rows.getAdapter().getCount());
			for (int j = 0; j < names[i].length; j++) {
				assertEquals(names[i][j], text(row(list, R.id.user_detail_list, j), R.id.d_user_name));
			}
			// The first row's mobile is the registered user's in the call and view lists and
			// another visitor's in the availability list.
			assertEquals(i == 2 ? "9822012345" : "9876543210", text(row(list, R.id.user_detail_list, 0), R.id.d_user_mobile));
		}
		// This venue has no call-us enquiries, which the next screen reports by dialog.
		run.click(enquiries, R.id.btn_callus_enquery);
		run.next(enquiries);
		assertEquals("there is no user enquery", dialogMessage());
	}

	@Test
	public void aChangedPasswordReplacesTheOldOne() throws Exception {
		Activity change = open("royal@venues.example", "royal123", R.id.btnChangePassword);
		run.type(change, R.id.change_edit_email, "royal@venues.example");
		run.type(change, R.id.change_edit_password, "lotus&789");
		run.type(change, R.id.change_edit_CPassword, "lotus&788");
		run.click(change, R.id.btnchange_pass);
		// A password and confirmation that differ are refused by toast, and the stored password
		// stays as it was.
		assertEquals("Form contains error", ShadowToast.getTextOfLatestToast());
		assertEquals("royal123", run.api.table("associates").get(0).getString("password"));

		run.type(change, R.id.change_edit_CPassword, "lotus&789");
		run.click(change, R.id.btnchange_pass);
		assertEquals("lotus&789", run.api.table("associates").get(0).getString("password"));
		// After a stored change the app goes to LoginActivity, where the old password is refused
		// and the new one logs in.
		LoginActivity login = (LoginActivity) run.next(change);
		run.type(login, R.id.login_edit_UserName, "royal@venues.example");
		run.type(login, R.id.login_edit_Password, "royal123");
		run.click(login, R.id.btnLogin);
		assertEquals("Invalid username or password", dialogMessage());
		assertTrue(AssociateTest.home(run, login, "royal@venues.example", "lotus&789") != null);
	}
}
