/*
 * Tests the visitor forms and menus around venue search: feedback, help us, the side bar and the
 * more popup. Some forms are reached through more, which opens the popup and clicks one of its
 * list items by index, and others are started directly. Each form test checks either the row
 * stored in run.api or the refusal, by dialog, toast or field error, with nothing stored.
 */
package com.jalrofen.evenue;

import static com.jalrofen.evenue.VenueActionsTest.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback, help us find a venue, about, share, rate us, Facebook, side bar, "more". */
@RunWith(RobolectricTestRunner.class)
public class FormsAndMenusTest {

	@Rule
	public final AppRun run = new AppRun();

	@Before
	public void setUp() throws Exception {
		run.registeredUser();
	}

	private Activity more(Venue_Search search, int item) throws Exception {
		run.click(search, R.id.imageView_more_layout);
		// The popup is the latest PopupWindow the application shadow recorded, and its content
		// view is taken as the item list; item 0 opens Feedback and item 1 HelpUs.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) popup.getContentView();
		items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
		run.settle();
		return run.next(search);
	}

	@Test
	public void feedbackWithBothRanksAndATextIsStored() throws Exception {
		Activity feedback = more(run.start(Venue_Search.class), 0);
		assertTrue(feedback instanceof Feedback);
		((RadioGroup) feedback.findViewById(R.id.radioGroup1)).check(R.id.radio3);
		((RadioGroup) feedback.findViewById(R.id.radioGroup2)).check(R.id.radio14);
		run.type(feedback, R.id.txtIssue, "none");
		run.type(feedback, R.id.txtFeedback, "Easy to find a hall & book it");
		run.click(feedback, R.id.btnFeedBackSubmit);
		assertTrue(feedback.isFinishing());
		JSONObject stored = run.api.table("feedback").get(0);
		assertEquals("4", stored.getString("Design"));
		assertEquals("5", stored.getString("feature"));
		assertEquals("Easy to find a hall & book it", stored.getString("remark2"));
		// userid 101 is not typed on the form; it is stored alongside the typed fields.
		assertEquals("101", stored.getString("userid"));
	}

	@Test
	public void feedbackNamesWhatIsMissing() throws Exception {
		Feedback feedback = run.start(Feedback.class);
		run.type(feedback, R.id.txtFeedback, "Good");
		run.click(feedback, R.id.btnFeedBackSubmit);
		// Checks run in a fixed order: the missing design rank is reported first although feedback
		// text is present, then the features rank, then the text.
		assertEquals("Rate Our App Design", dialogMessage());
		((RadioGroup) feedback.findViewById(R.id.radioGroup1)).check(R.id.radio0);
		run.click(feedback, R.id.btnFeedBackSubmit);
		assertEquals("Rate Our App Features", dialogMessage());
		((RadioGroup) feedback.findViewById(R.id.radioGroup2)).check(R.id.radio10);
		run.type(feedback, R.id.txtFeedback, "ok");
		run.click(feedback, R.id.btnFeedBackSubmit);
		// With both ranks chosen the text ok is still refused, and none of the three attempts
		// stored a row.
		assertEquals("please enter a feedback", dialogMessage());
		assertEquals(0, run.api.table("feedback").size());
	}

	@Test
	public void helpUsStoresTheRequestWithThePickedDate() throws Exception {
		Activity help = more(run.start(Venue_Search.class), 1);
		// The name is already filled in before anything is typed.
		assertEquals("Asha Patil", ((TextView) help.findViewById(R.id.help_user_name)).getText().toString());
		run.type(help, R.id.help_user_email, "asha@mail.example");
		run.type(help, R.id.help_user_location, "Aundh");
		run.type(help, R.id.help_user_capacity, "300");
		run.type(help, R.id.help_user_budget, "200000");
		run.type(help, R.id.help_details, "Engagement lunch & dinner");
		// The month argument is zero-based, so 1 shows as 02, in day-month-year order; the same
		// string is stored as dateofevent.
		run.pickDate(help, R.id.help_date, 2027, 1, 14);
		assertEquals("14-02-2027", ((TextView) help.findViewById(R.id.help_date)).getText().toString());
		run.click(help, R.id.help_btnSubmit);
		assertTrue(help.isFinishing());
		JSONObject stored = run.api.table("helpus").get(0);
		assertEquals("14-02-2027", stored.getString("dateofevent"));
		assertEquals("Engagement lunch & dinner", stored.getString("eventdetail"));
		assertEquals("Aundh", stored.getString("location"));
	}

	@Test
	public void helpUsRefusesABadEmailOrAnEmptyField() throws Exception {
		HelpUs help = run.start(HelpUs.class);
		run.type(help, R.id.help_user_email, "asha.mail");
		run.click(help, R.id.help_btnSubmit);
		assertEquals("Form contains error", ShadowToast.getTextOfLatestToast());
		// Both the bad email and the untouched date field carry errors after one press, so
		// checking does not stop at the first bad field.
		assertNotNull(((EditText) help.findViewById(R.id.help_user_email)).getError());
		assertNotNull(((TextView) help.findViewById(R.id.help_date)).getError());
		assertFalse(help.isFinishing());
		assertEquals(0, run.api.table("helpus").size());
	}

	@Test
	public void theSideBarOpensAboutShareRateAndFacebook() throws Exception {
		Venue_Search search = run.start(Venue_Search.class);
		run.click(search, R.id.togBtnSlide);
		// Opening the side bar disables the search and associate login buttons behind it; the
		// second toggle below hides it and enables search again.
		assertEquals(View.VISIBLE, search.findViewById(R.id.sidebar).getVisibility());
		assertFalse(search.findViewById(R.id.btn_Venue_Search).isEnabled());
		assertFalse(search.findViewById(R.id.btn_associate_login).isEnabled());

		run.click(search, R.id.imageView_about_layout);
		assertTrue(run.next(search) instanceof AboutUs);
		// Share sends text holding a store link, rating opens a view intent and the Facebook item
		// opens a Facebook page.
		run.click(search, R.id.imageView_sharing_layout);
		Intent share = shadowOf(search).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
		run.click(search, R.id.imageView_rating_layout);
		assertEquals(Intent.ACTION_VIEW, shadowOf(search).getNextStartedActivity().getAction());
		run.click(search, R.id.imageView_fb_layout);
		assertTrue(shadowOf(search).getNextStartedActivity().getDataString().contains("facebook.com"));

		run.click(search, R.id.togBtnSlide);
		assertEquals(View.GONE, search.findViewById(R.id.sidebar).getVisibility());
		assertTrue(search.findViewById(R.id.btn_Venue_Search).isEnabled());
	}

	@Test
	public void moreOnRegistrationAsksToRegisterFirst() throws Exception {
		MainActivity registration = run.start(MainActivity.class);
		run.click(registration, R.id.imageView_more);
		// more on the registration screen refuses with a dialog asking to finish registering
		// first.
		assertEquals("First You Complete Your Registraion", dialogMessage());
	}
}
