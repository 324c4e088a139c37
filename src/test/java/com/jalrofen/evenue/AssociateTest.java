/*
 * Covers associate login, forgot password, associate registration, the venue profile and the
 * home's buttons. login opens LoginActivity from Venue_Search, and the static home completes a
 * login there and returns the associate home; AssociateScreensTest reuses home. Profile checks
 * find each facility and category check box by the label in its row through box and capacity, then
 * compare the screen with the rows run.api stores. Login state is read both from StaticData and
 * from the evenue shared preferences.
 */
package com.jalrofen.evenue;

import static com.jalrofen.evenue.VenueActionsTest.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.util.StaticData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Associate login, associate registration, profile, associate home. */
@RunWith(RobolectricTestRunner.class)
public class AssociateTest {

	@Rule
	public final AppRun run = new AppRun();

	@Before
	public void setUp() throws Exception {
		run.registeredUser();
		run.start(Splash_Screen.class);
	}

	private SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE; the file name has to be the one the app writes its login
		// state to for the asserts below to see it.
		return RuntimeEnvironment.getApplication().getSharedPreferences("evenue", 0);
	}

	private LoginActivity login() throws Exception {
		Venue_Search search = run.start(Venue_Search.class);
		run.click(search, R.id.btn_associate_login);
		return (LoginActivity) run.next(search);
	}

	/** Logs in from venue search: the associate home. */
	static AssociateHomeActivity home(AppRun run, LoginActivity login, String username, String password) throws Exception {
		// Works on any LoginActivity, whether reached from venue search or started directly, and
		// casts whatever screen the login press starts.
		run.type(login, R.id.login_edit_UserName, username);
		run.type(login, R.id.login_edit_Password, password);
		run.click(login, R.id.btnLogin);
		return (AssociateHomeActivity) run.next(login);
	}

	@Test
	public void loginOpensTheHomeAndVenueSearchThenGoesThereDirectly() throws Exception {
		AssociateHomeActivity home = home(run, login(), "royal@venues.example", "royal123");
		assertTrue(home != null);
		// A successful login leaves associate id 1 in StaticData and in preferences, with FLAG set
		// to 1; after that, venue search's associate button goes straight to the home without the
		// login screen.
		assertEquals("1", StaticData.ASSOCIATE_ID);
		assertEquals("1", prefs().getString("ASSOCIATE_ID_ID", null));
		assertEquals(1, prefs().getInt("FLAG", 0));
		Venue_Search search = run.start(Venue_Search.class);
		run.click(search, R.id.btn_associate_login);
		assertTrue(run.next(search) instanceof AssociateHomeActivity);
	}

	@Test
	public void loginRefusesAWrongPasswordAndEmptyFields() throws Exception {
		LoginActivity login = login();
		run.click(login, R.id.btnLogin);
		// Pressing login with both fields empty is refused by toast.
		assertEquals("Form contains error", ShadowToast.getTextOfLatestToast());
		run.type(login, R.id.login_edit_UserName, "royal@venues.example");
		run.type(login, R.id.login_edit_Password, "wrong");
		run.click(login, R.id.btnLogin);
		assertEquals("Invalid username or password", dialogMessage());
		// After the wrong-password dialog, the next activity recorded as started from the login
		// screen is Venue_Search, not the associate home.
		assertEquals(Venue_Search.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		// With the API stopped even the right password starts no screen.
		run.api.stop();
		run.type(login, R.id.login_edit_Password, "royal123");
		run.click(login, R.id.btnLogin);
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void forgotPasswordSendsItOrNamesAnUnknownUsername() throws Exception {
		LoginActivity login = login();
		run.type(login, R.id.login_edit_UserName, "royal@venues.example");
		run.click(login, R.id.btnForgotPassword);
		assertEquals("Password send sucessfully your registered Mobile No.", dialogMessage());
		run.type(login, R.id.login_edit_UserName, "nobody@venues.example");
		run.click(login, R.id.btnForgotPassword);
		assertEquals("Username is not registered", dialogMessage());
	}

	private RegistrationActivity registration() throws Exception {
		LoginActivity login = login();
		run.click(login, R.id.btnRegister);
		return (RegistrationActivity) run.next(login);
	}

	/**
	 * Fills all five registration fields; only the username changes between tests.
	 */
	private void fill(Activity form, String username) {
		run.type(form, R.id.edit_venuename, "Lotus Lawn");
		run.type(form, R.id.edit_ownername, "Pooja Nair");
		run.type(form, R.id.edit_mobilenumber, "9011122233");
		run.type(form, R.id.edit_email, username);
		run.type(form, R.id.edit_regpin, "9090");
	}

	@Test
	public void associateRegistrationStoresTheVenueAndOpensItsProfile() throws Exception {
		RegistrationActivity form = registration();
		fill(form, "lotus@venues.example");
		run.click(form, R.id.btnSubmit);
		// Index 5 is the row this registration appends after the five existing associates, the
		// count the refusal test below asserts; the new id is also set in StaticData.
		JSONObject venue = run.api.table("associates").get(5);
		assertEquals("Lotus Lawn", venue.getString("venuename"));
		assertEquals("lotus@venues.example", venue.getString("username"));
		assertEquals(venue.getString("associateid"), StaticData.ASSOCIATE_ID);
		Activity profile = run.next(form);
		// Registration goes on to the profile screen with the venue name already filled in.
		assertTrue(profile instanceof ReristrationActivity2);
		assertEquals("Lotus Lawn", ((TextView) profile.findViewById(R.id.edit_RegVenueName)).getText().toString());
	}

	@Test
	public void associateRegistrationRefusesAnEmptyFieldAndATakenUsername() throws Exception {
		RegistrationActivity form = registration();
		run.click(form, R.id.btnSubmit);
		assertEquals("Form contains error", ShadowToast.getTextOfLatestToast());
		fill(form, "royal@venues.example");
		run.click(form, R.id.btnSubmit);
		// A taken username is refused by dialog and the table keeps its five rows.
		assertEquals("This username is already registered", dialogMessage());
		assertEquals(5, run.api.table("associates").size());
	}

	private ReristrationActivity2 profile() throws Exception {
		return profile(home(run, login(), "royal@venues.example", "royal123"));
	}

	private ReristrationActivity2 profile(Activity home) throws Exception {
		run.click(home, R.id.btnProfile);
		return (ReristrationActivity2) run.next(home);
	}

	/**
	 * Walks each row of a group and, once a child that is a plain TextView, not a CheckBox or
	 * EditText (both TextView subclasses), has exactly the given text, returns that row's first
	 * child as a CheckBox; no match throws with the name. It relies on every row keeping its box
	 * at index 0.
	 */
	private static CheckBox box(ViewGroup rows, String name) {
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				View view = row.getChildAt(j);
				if (view instanceof TextView && !(view instanceof CheckBox) && !(view instanceof EditText)
						&& name.equals(((TextView) view).getText().toString())) {
					return (CheckBox) row.getChildAt(0);
				}
			}
		}
		throw new AssertionError(name);
	}

	private static String capacity(ViewGroup rows, String name) {
		// Reads the EditText at index 2 of the named box's row, where that category's capacity is
		// typed, for example 1000 for Marriage Garden.
		return ((EditText) ((ViewGroup) box(rows, name).getParent()).getChildAt(2)).getText().toString();
	}

	@Test
	public void theProfileLoadsTheStoredVenueAndStoresChanges() throws Exception {
		ReristrationActivity2 profile = profile();
		assertEquals("Paud Road", ((TextView) profile.findViewById(R.id.edit_RegAddress)).getText().toString());
		assertEquals("Maharashtra", ((Spinner) profile.findViewById(R.id.spn_RegState)).getSelectedItem());
		assertEquals("Pune", ((Spinner) profile.findViewById(R.id.spn_RegCity)).getSelectedItem());
		assertEquals("Kothrud", ((Spinner) profile.findViewById(R.id.spn_RegLocation)).getSelectedItem());
		ViewGroup facilities = (ViewGroup) profile.findViewById(R.id.linearFacility);
		assertTrue(box(facilities, "Catering").isChecked());
		assertFalse(box(facilities, "AC").isChecked());
		ViewGroup suitable = (ViewGroup) profile.findViewById(R.id.linearSuitable);
		assertTrue(box(suitable, "Engagement").isChecked());
		ViewGroup day = (ViewGroup) profile.findViewById(R.id.radGroupByDay);
		assertTrue(box(day, "Marriage Garden").isChecked());
		// Loaded state: Marriage Garden is ticked among the day categories with capacity 1000.
		assertEquals("1000", capacity(day, "Marriage Garden"));

		run.type(profile, R.id.edit_RegAddress, "Karve Road");
		run.type(profile, R.id.edit_RegVenueName, "Royal Gardens");
		box(facilities, "AC").setChecked(true);
		box(facilities, "Catering").setChecked(false);
		// Changes two text fields, two facilities and the location, and ticks Resort with capacity
		// 700 typed into the EditText at index 2 of its row.
		box(day, "Resort").setChecked(true);
		((EditText) ((ViewGroup) box(day, "Resort").getParent()).getChildAt(2)).setText("700");
		run.select(profile, R.id.spn_RegLocation, "Aundh");
		run.click(profile, R.id.btnSubmit);
		// Submitting leads to a screen that has the profile button, so the profile is opened again
		// from there and reloaded from run.api.
		ReristrationActivity2 again = profile(run.next(profile));
		assertEquals("Karve Road", ((TextView) again.findViewById(R.id.edit_RegAddress)).getText().toString());
		assertEquals("Aundh", ((Spinner) again.findViewById(R.id.spn_RegLocation)).getSelectedItem());
		facilities = (ViewGroup) again.findViewById(R.id.linearFacility);
		assertTrue(box(facilities, "AC").isChecked());
		assertFalse(box(facilities, "Catering").isChecked());
		day = (ViewGroup) again.findViewById(R.id.radGroupByDay);
		// Only Resort was ticked here, yet after the reload Marriage Garden shows unticked and
		// Resort carries 700.
		assertFalse(box(day, "Marriage Garden").isChecked());
		assertEquals("700", capacity(day, "Resort"));
		assertEquals("Royal Gardens", run.api.table("associates").get(0).getString("venuename"));

		box(day, "Resort").setChecked(false);
		run.click(again, R.id.btnSubmit);
		// With Resort unticked as well, the stored DayCategory becomes Not Available.
		assertEquals("Not Available", run.api.table("associates").get(0).getString("DayCategory"));
	}

	@Test
	public void theProfileOpensEmptyWhenItCannotBeLoaded() throws Exception {
		AssociateHomeActivity home = home(run, login(), "royal@venues.example", "royal123");
		// The API stops after login but before the profile opens; the profile still opens, with an
		// empty venue name.
		run.api.stop();
		ReristrationActivity2 profile = profile(home);
		assertEquals("", ((TextView) profile.findViewById(R.id.edit_RegVenueName)).getText().toString());
	}

	@Test
	public void theProfileRefusesABadEmail() throws Exception {
		ReristrationActivity2 profile = profile();
		// An email without an at sign is refused by toast and the stored email is unchanged.
		run.type(profile, R.id.edit_RegEmail, "royal-venues");
		run.click(profile, R.id.btnSubmit);
		assertEquals("Form contains error", ShadowToast.getTextOfLatestToast());
		assertEquals("royal@venues.example", run.api.table("associates").get(0).getString("email"));
	}

	@Test
	public void theHomeOpensEachAssociateScreenAndBookingsOnlyForAVenueThatShowsEvents() throws Exception {
		AssociateHomeActivity home = home(run, login(), "royal@venues.example", "royal123");
		// The two arrays pair by index: each button must start exactly the screen class at the
		// same position.
		int[] buttons = { R.id.btnProfile, R.id.btnPhotos, R.id.btnVideos, R.id.btnDayBooking, R.id.btnHourBooking,
				R.id.btnEnquiries, R.id.btnChangePassword };
		Class<?>[] screens = { ReristrationActivity2.class, Gallery.class, Video_Gallery.class, Booking_Description.class,
				Hour_BookingDescription.class, User_View.class, ChangePassword.class };
		for (int i = 0; i < buttons.length; i++) {
			run.click(home, buttons[i]);
			assertEquals(screens[i], run.next(home).getClass());
		}
		// Another associate logs in through a freshly started LoginActivity; its home hides both
		// booking buttons but still shows photos.
		AssociateHomeActivity hidden = home(run, run.start(LoginActivity.class), "green@venues.example", "green123");
		assertEquals(View.GONE, hidden.findViewById(R.id.btnDayBooking).getVisibility());
		assertEquals(View.GONE, hidden.findViewById(R.id.btnHourBooking).getVisibility());
		assertEquals(View.VISIBLE, hidden.findViewById(R.id.btnPhotos).getVisibility());
	}
}
