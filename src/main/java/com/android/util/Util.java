/*
 * Static helpers shared across screens. They show a one-button alert, dial a number, mask a mobile
 * number, check connectivity and open date or time pickers that write the result into a TextView.
 * They also do calendar arithmetic and name months. The state and city lists and the provider name
 * are static, so every caller sees the same values until they are replaced.
 */
package com.android.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.gati.webservice.CheckInternetConection;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Util {

	/**
	 * setState replaces this list wholesale. getCity hands out the single static city list, so a
	 * change made by one caller is seen by all others.
	 */
	private static ArrayList<String> state = new ArrayList<String>();
	private static ArrayList<String> city = new ArrayList<String>();
	/**
	 * Null until setProvider is first called.
	 */
	private static String provider;

	public static void show_Dialog(Context context, String message, String title) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	public static void call(Context context, String mobile) {
		// ACTION_CALL dials at once and needs the CALL_PHONE permission; without it, starting the
		// activity throws a SecurityException.
		context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile)));
	}

	public static void setState(ArrayList<String> list) {
		state = list;
	}

	public static ArrayList<String> getState() {
		return state;
	}

	public static ArrayList<String> getCity() {
		return city;
	}

	public static void setProvider(String name) {
		provider = name;
	}

	public static String getProvider() {
		return provider;
	}

	/** Hides the 4th to 6th digits of a mobile number; a shorter number stays as it is. */
	public static String maskMobile(String mobile) {
		// Three characters are replaced by two stars: "1234567890" becomes "123**7890", and
		// "123456" becomes "123**". A null number throws.
		return mobile.length() < 6 ? mobile : mobile.substring(0, 3) + "**" + mobile.substring(6);
	}

	public static boolean isDeviceOnline(Context context) {
		return CheckInternetConection.isInternetConnection(context);
	}

	/** Writes the picked date into the view as dd-MM-yyyy. */
	public static void DatepickerDialog(Context context, final TextView view) {
		Calendar today = Calendar.getInstance();
		new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker picker, int year, int month, int day) {
				Calendar picked = Calendar.getInstance();
				// The picker's month is 0-based, the same as Calendar's, so it is passed through
				// unchanged.
				picked.set(year, month, day);
				view.setText(getDateFormater(StaticData.strddMMyyyy).format(picked.getTime()));
			}
		}, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
	}

	/** Writes the picked time into the view as HH:mm. */
	public static void TimepickerDialog(Context context, final TextView view) {
		Calendar now = Calendar.getInstance();
		new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker picker, int hour, int minute) {
				// The picker runs in 24-hour mode, and Locale.US keeps the digits ASCII with zero
				// padding, so 9 and 5 give "09:05".
				view.setText(String.format(Locale.US, "%02d:%02d", hour, minute));
			}
		}, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
	}

	public static SimpleDateFormat getDateFormater(String pattern) {
		// A new formatter on each call, because SimpleDateFormat is not safe to share between
		// threads.
		return new SimpleDateFormat(pattern, Locale.US);
	}

	public static int getDaysinMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// clear() wipes the time fields taken from the current moment, so only the year and month
		// set below count.
		calendar.clear();
		calendar.set(year, month, 1);
		// Month 1, February, gives 29 in a leap year and 28 otherwise.
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static String getMonthName(int month) {
		// The month is 0-based, so 0 gives "January". Index 12 gives an empty string and 13
		// throws.
		return new DateFormatSymbols(Locale.US).getMonths()[month];
	}
}
