package com.jalrofen.evenue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.StaticData;
import com.jalrofen.evenue.stub.VenueApiServer;

import java.io.ByteArrayOutputStream;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * One run of the app under Robolectric against a fresh API stand-in, reached through the JVM's
 * proxy setting (a JUnit rule): starts screens as the app does and lets their tasks and the main
 * looper run.
 */
public class AppRun extends ExternalResource {

	public VenueApiServer api;
	private final PausedExecutorService executor = new PausedExecutorService();

	@Override
	protected void before() throws Exception {
		api = VenueApiServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(api.port()));
		ShadowPausedAsyncTask.overrideExecutor(executor);
		// as freshly installed: the sandbox keeps statics and preferences from test to test
		RuntimeEnvironment.getApplication().getSharedPreferences("evenue", 0).edit().clear().commit();
		StaticData.ASSOCIATE_ID = null;
	}

	@Override
	protected void after() {
		api.stop();
	}

	/** Runs the queued tasks and the main looper until nothing is left to do. */
	public void settle() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (executor.runAll() > 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	public <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The screen that from started last, started as Android would start it. */
	@SuppressWarnings("unchecked")
	public Activity next(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** The seed's registered user Asha Patil (user id 101), as registration leaves the preferences. */
	public void registeredUser() {
		RuntimeEnvironment.getApplication().getSharedPreferences("evenue", 0).edit()
				.putBoolean(StaticData.IS_REGISTER, true).putString(StaticData.USER_ID, "101")
				.putString("USER_NAME", "Asha Patil").putString("USER_MOBILE", "9876543210")
				.putString("USER_EMAIL", "asha@mail.example").putString("USER_STATE", "Maharashtra")
				.putString("USER_CITY", "Pune").putString("STATE", "Maharashtra").putString("CITY", "Pune").commit();
	}

	/** Venue search with these choices, then Search: the results screen it opens. */
	public Showing_Result search(String state, String city, String location, String event, String category) throws Exception {
		Venue_Search search = start(Venue_Search.class);
		select(search, R.id.sp_search_state, state);
		select(search, R.id.sp_search_city, city);
		select(search, R.id.sp_search_Location, location);
		select(search, R.id.sp_search_event, event);
		select(search, R.id.sp_search_catagory, category);
		click(search, R.id.btn_Venue_Search);
		return (Showing_Result) next(search);
	}

	/** Taps a venue of the results list: its details screen. */
	public Result_Description openResult(Showing_Result results, int position) throws Exception {
		ListView list = (ListView) results.findViewById(R.id.list_result);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle();
		return (Result_Description) next(results);
	}

	/** Taps the button that opens a date picker, and picks that day (month from 0). */
	public void pickDate(Activity screen, int button, int year, int month, int day) {
		click(screen, button);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** Taps the button that opens a time picker, and picks that time. */
	public void pickTime(Activity screen, int button, int hour, int minute) {
		click(screen, button);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	public void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		settle();
	}

	public void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** Picks the item shown as text in a spinner (or another list) of the screen. */
	public void select(Activity screen, int id, String text) {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(id);
		for (int i = 0; i < list.getCount(); i++) {
			if (text.equals(list.getItemAtPosition(i).toString())) {
				list.setSelection(i);
				settle();
				return;
			}
		}
		throw new AssertionError(text + " is not in the list");
	}

	/** Delivers an incoming SMS the way the device does: an SMS_RECEIVED broadcast with its PDU. */
	public void receiveSms(String from, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no service centre
		pdu.write(0x04); // SMS-DELIVER
		pdu.write(from.length());
		pdu.write(0x81); // unknown numbering plan
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(0x00); // protocol
		pdu.write(0x00); // GSM 7-bit alphabet
		for (int b : new int[] { 0x62, 0x21, 0x71, 0x51, 0x00, 0x00, 0x00 }) {
			pdu.write(b); // time stamp
		}
		pdu.write(text.length());
		int buffer = 0;
		int bits = 0;
		for (char c : text.toCharArray()) {
			buffer |= (c & 0x7f) << bits;
			bits += 7;
			while (bits >= 8) {
				pdu.write(buffer & 0xff);
				buffer >>= 8;
				bits -= 8;
			}
		}
		if (bits > 0) {
			pdu.write(buffer & 0xff);
		}
		Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		intent.putExtra("pdus", new Object[] { pdu.toByteArray() });
		intent.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		settle();
	}

}
