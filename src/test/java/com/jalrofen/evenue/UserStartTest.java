/*
 * Drives the user side of the app through the AppRun rule. The splash screen sends a new user to
 * registration and a registered user straight to venue search, depending on a flag kept in the
 * app's preferences. Registration sends the form to the API and passes the mobile number on to the
 * code check. A correct code sets that flag. Venue search walks a chain of required spinners
 * before it lists results. Tests check both sides of each step: the preferences file the app
 * writes and the API tables reached through run.api.
 */
package com.jalrofen.evenue;

import static com.jalrofen.evenue.VenueActionsTest.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.util.StaticData;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Start, user registration, OTP check, venue search. */
@RunWith(RobolectricTestRunner.class)
public class UserStartTest {

	/**
	 * JUnit builds a new test instance for each test method, so each test gets its own rule and
	 * its own run.
	 */
	@Rule
	public final AppRun run = new AppRun();

	/**
	 * Uses the file name and mode 0 (MODE_PRIVATE) that the assertions below expect the app to
	 * write; with another name every read would find nothing and fall back to its default.
	 */
	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("evenue", 0);
	}

	@Test
	public void theSplashOpensRegistrationWithTheStatesOrVenueSearchOnceRegistered() throws Exception {
		Splash_Screen splash = run.start(Splash_Screen.class);
		MainActivity registration = (MainActivity) run.next(splash);
		Spinner states = (Spinner) registration.findViewById(R.id.sp_user_state1);
		assertEquals("Select State", states.getItemAtPosition(0));
		assertEquals("Maharashtra", states.getItemAtPosition(1));
		assertTrue(splash.isFinishing());

		// commit() writes synchronously, unlike apply(), so the second splash started on the next
		// line already sees the flag.
		prefs().edit().putBoolean(StaticData.IS_REGISTER, true).commit();
		assertTrue(run.next(run.start(Splash_Screen.class)) instanceof Venue_Search);
	}

	@Test
	public void registrationStoresTheUserAndOpensTheCodeCheck() throws Exception {
		MainActivity form = (MainActivity) run.next(run.start(Splash_Screen.class));
		// Choosing a state must fill the city spinner; the first real city is expected at position
		// 1, after a prompt entry.
		run.select(form, R.id.sp_user_state1, "Maharashtra");
		Spinner cities = (Spinner) form.findViewById(R.id.sp_user_city1);
		assertEquals("Pune", cities.getItemAtPosition(1));
		run.select(form, R.id.sp_user_city1, "Pune");
		run.type(form, R.id.edit_user_name, "Kiran Rao");
		run.type(form, R.id.edit_user_mobile, "9000012345");
		run.type(form, R.id.edit_user_email, "kiran+events@mail.example");
		run.click(form, R.id.btn_submit);

		// Index 3 is the row this submit added, because the users table holds three rows before
		// any registration (the next test asserts that count).
		JSONObject user = run.api.table("users").get(3);
		assertEquals("Kiran Rao", user.getString("name"));
		assertEquals("Pune", user.getString("city"));
		assertEquals("Maharashtra", user.getString("state"));
		assertEquals("kiran+events@mail.example", user.getString("emailid"));
		// The userid generated by the API must be the same one the app saved locally under
		// USER_ID.
		assertEquals(user.getString("userid"), prefs().getString(StaticData.USER_ID, null));
		assertEquals("9000012345", prefs().getString("USER_MOBILE", null));
		assertEquals("Pune", prefs().getString("CITY", null));
		// getNextStartedActivity returns the intent Robolectric recorded for the form; its mobile
		// extra is what carries the number to the code check.
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(Public_profile.class.getName(), next.getComponent().getClassName());
		assertEquals("9000012345", next.getStringExtra("mobile"));
	}

	@Test
	public void registrationFlagsABadEmailAndAnEmptyNameAndSendsNothing() throws Exception {
		MainActivity form = (MainActivity) run.next(run.start(Splash_Screen.class));
		// The name is left blank and the email has no @, so both fields must show an error, and
		// the row count staying at 3 shows that nothing reached the API.
		run.type(form, R.id.edit_user_mobile, "9000012345");
		run.type(form, R.id.edit_user_email, "kiran.mail.example");
		run.click(form, R.id.btn_submit);
		assertNotNull(((EditText) form.findViewById(R.id.edit_user_email)).getError());
		assertNotNull(((EditText) form.findViewById(R.id.edit_user_name)).getError());
		assertEquals(3, run.api.table("users").size());

		// The fields are now valid but no state or city is chosen, so the only feedback is a
		// toast; no row is added and no screen is opened.
		run.type(form, R.id.edit_user_name, "Kiran Rao");
		run.type(form, R.id.edit_user_email, "kiran@mail.example");
		run.click(form, R.id.btn_submit);
		assertEquals("Please ! Select a State and a City", ShadowToast.getTextOfLatestToast());
		assertEquals(3, run.api.table("users").size());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	/**
	 * Writes a known code into the first users row and opens the code check straight from an
	 * intent carrying the mobile, without going through the registration form.
	 */
	private Public_profile registered(String mobile) throws Exception {
		run.api.table("users").get(0).put("otp", "4321");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Public_profile.class).putExtra("mobile", mobile);
		return run.start(Public_profile.class, intent);
	}

	@Test
	public void theRightCodeRegistersAndOpensVenueSearch() throws Exception {
		Public_profile check = registered("9876543210");
		run.type(check, R.id.edit_verification_code, "4321");
		run.click(check, R.id.btn_ver_code_submit);
		// This is the flag the splash reads in the first test to skip registration.
		assertTrue(prefs().getBoolean(StaticData.IS_REGISTER, false));
		assertTrue(run.next(check) instanceof Venue_Search);
	}

	@Test
	public void aWrongCodeShowsTheServersMessage() throws Exception {
		Public_profile check = registered("9876543210");
		run.type(check, R.id.edit_verification_code, "1111");
		run.click(check, R.id.btn_ver_code_submit);
		assertEquals("Invalid verification code", dialogMessage());
		assertTrue(!prefs().getBoolean(StaticData.IS_REGISTER, false));
	}

	@Test
	public void theVerificationSmsFillsInTheCode() throws Exception {
		Public_profile check = registered("9876543210");
		// The sender differs from the user's own number, so the screen has to take the code from
		// the message text whatever the sender is.
		run.receiveSms("9812345678", "Your verification code is 4321");
		assertEquals("4321", ((TextView) check.findViewById(R.id.edit_verification_code)).getText().toString());
	}

	@Test
	public void theCodeCheckListensForTheSmsOnlyWhileShown() throws Exception {
		// The activity is built with Robolectric directly so the controller can pause and resume
		// it. The receiver count for the SMS action must fall to 0 on pause and be exactly 1 after
		// resume, so a receiver registered twice would also fail the test.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Public_profile.class).putExtra("mobile", "9876543210");
		ActivityController<Public_profile> check = Robolectric.buildActivity(Public_profile.class, intent).setup();
		Intent sms = new Intent("SmsMessage.intent.MAIN");
		check.pause();
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(sms).size());
		check.resume();
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(sms).size());
	}

	@Test
	public void venueSearchOffersThePlacesWithVenuesAndFindsTheMatchingOnes() throws Exception {
		Venue_Search search = run.start(Venue_Search.class);
		// Missing choices are reported in a fixed order (state, city, location, event, category);
		// the search starts only when all five are set.
		run.click(search, R.id.btn_Venue_Search);
		assertEquals("Please ! Select a State", dialogMessage());

		Spinner states = (Spinner) search.findViewById(R.id.sp_search_state);
		// Three entries: the prompt and the two states that have venues.
		assertEquals(3, states.getCount());
		assertEquals("Madhya Pradesh", states.getItemAtPosition(2));
		run.select(search, R.id.sp_search_state, "Maharashtra");
		run.click(search, R.id.btn_Venue_Search);
		assertEquals("Please ! Select a City", dialogMessage());
		run.select(search, R.id.sp_search_city, "Pune");
		Spinner locations = (Spinner) search.findViewById(R.id.sp_search_Location);
		// Five entries for the chosen city's locations, with All at position 1 after the prompt.
		assertEquals(5, locations.getCount());
		assertEquals("All", locations.getItemAtPosition(1));
		run.click(search, R.id.btn_Venue_Search);
		assertEquals("Please ! Select a Location", dialogMessage());
		run.select(search, R.id.sp_search_Location, "All");
		run.click(search, R.id.btn_Venue_Search);
		assertEquals("Please ! Select an Event", dialogMessage());
		run.select(search, R.id.sp_search_event, "Reception");
		run.click(search, R.id.btn_Venue_Search);
		assertEquals("Please ! Select a Category", dialogMessage());
		Spinner categories = (Spinner) search.findViewById(R.id.sp_search_catagory);
		assertEquals("Marriage Garden", categories.getItemAtPosition(2));
		run.select(search, R.id.sp_search_catagory, "All");
		run.click(search, R.id.btn_Venue_Search);

		// The results screen must list the three matches in the order the API returns them, and
		// the static result_list must hold them in that order.
		Activity results = run.next(search);
		ListView list = (ListView) results.findViewById(R.id.list_result);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Royal Garden", Venue_Search.result_list.get(0).getR_venuename());
		assertEquals("Silver Banquet", Venue_Search.result_list.get(1).getR_venuename());
		assertEquals("Green Lawn", Venue_Search.result_list.get(2).getR_venuename());

		// Once the API is stopped the request fails, and the search screen must not start another
		// activity.
		run.api.stop();
		run.click(search, R.id.btn_Venue_Search);
		assertNull(shadowOf(search).getNextStartedActivity());
	}
}
