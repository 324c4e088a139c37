/*
 * Shows a month calendar for one associate and marks the days that have events returned by the
 * booking web service. DateCalculation fills a 42-cell CalanderData array and hands it to the grid
 * adapter. The fetch tasks then attach DayEvents to those same cells by day number and fill the
 * list under the grid. Fields m and y hold the month being shown and move with the navigation
 * buttons, while month, year and day keep today's date for highlighting. Each navigation redraw
 * starts either the hour-based or the day-based fetch, chosen by cat_Type, and the fetch reads m
 * and y when it runs.
 */
package com.jalrofen.evenue;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.adapter.CalanderAdapter;
import com.android.adapter.Day_eventAdapter;
import com.android.adapter.Time_eventAdapter;
import com.android.bean.GetSet;
import com.android.util.Keys;
import com.android.util.StaticData;
import com.android.util.Util;
import com.gati.data.CalanderData;
import com.gati.data.DayEvents;
import com.gati.webservice.Webservice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AvailabilityActivity extends ParrentClass implements
		View.OnClickListener {
	private View layoutview;
	private GridView calander;
	private int dayOfWeek;
	private Calendar cal;
	private String monthYear;
	/**
	 * Today's year and 0-based month, set once in onCreate. They are compared with the shown month
	 * to decide whether the today mark applies.
	 */
	private int year, month;
	private int day;
	/**
	 * Day used to build the first-of-month date when navigating; nothing in this class changes it
	 * from 1.
	 */
	private int d = 1;
	/**
	 * Shown month (0-based, as Calendar.MONTH) and shown year. Both start at today's values and
	 * change only in onClick.
	 */
	private int m = 0;
	private int y = 0;
	private Button btnNextMonth, btnPrevMonth;
	private Button btnNextyear, btnPrevYear;
	private int lastMonthDays;
	private CalanderAdapter adapter;
	private TextView lblMonth, lblEventFound;
	/**
	 * Grid cells, rebuilt by each DateCalculation. The fetch tasks index into this array by day
	 * number, so they depend on dayOfWeek describing the month it holds.
	 */
	private CalanderData[] list;
	GetSet detail;
	private String associat_id;
	private LinearLayout layout;
	private FrameLayout frame;
	/**
	 * listviewlist receives every event parsed from the last response. listarr holds the day-based
	 * events with consecutive repeats of a start date dropped.
	 */
	private ArrayList<DayEvents> listviewlist, listarr;
	private ImageView home_icon;
	private ListView daylist;
	Day_eventAdapter day_adapter;
	Time_eventAdapter time_adapter;
	private boolean isNoEventExists = false;
	/**
	 * -1 means the starting intent carried no category extra.
	 */
	private int val_cate = -1;
	private String cat_Type;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_availability);
		setDisableSearch(true);
		setDisablemap(true);
		SetDisableTitle(true, getTitle().toString());
		Setlogo();
		listviewlist = new ArrayList<DayEvents>();
		listarr = new ArrayList<DayEvents>();

		Intent inte = getIntent();
		val_cate = inte.getIntExtra("category", val_cate);
		cat_Type = inte.getStringExtra("cat_Type");
		associat_id = inte.getStringExtra("ass_id");
		cal = Calendar.getInstance();
		// month and m both start from the current date, and so do year and y, so navigation begins
		// at today's month.
		month = m = cal.get(Calendar.MONTH);
		year = y = cal.get(Calendar.YEAR);
		day = cal.get(Calendar.DAY_OF_MONTH);
		Log.i("month", "" + m);
		Log.i("year", "" + y);
		lblMonth = (TextView) findViewById(R.id.textView1);
		lblEventFound = (TextView) findViewById(R.id.textView_header);
		calander = (GridView) findViewById(R.id.gridView1);
		btnNextMonth = (Button) findViewById(R.id.btnNextMonth);
		btnNextyear = (Button) findViewById(R.id.btnNextyear);
		btnPrevYear = (Button) findViewById(R.id.btnPreviousYear);
		btnPrevMonth = (Button) findViewById(R.id.btnPreviousmonth);
		layout = (LinearLayout) findViewById(R.id.linearLayoutHeader);
		frame = (FrameLayout) findViewById(R.id.framelayout_aval);
		home_icon = (ImageView) findViewById(R.id.home_icon_aval);
		daylist = (ListView) findViewById(R.id.dayevent_list);

		// Six weeks of seven cells.
		list = new CalanderData[42];
		calander.getColumnWidth();
		DateCalculation();
		// When a category extra is present, this branch only writes a log line. A fetch starts
		// here only without that extra: cat_Type "hour" picks the hour-based task, and any other
		// value picks the day-based one.
		if (val_cate > -1) {
			if (val_cate == Keys.DAY_WISE) {
				Log.i("msg", "daywise");
			} else {
				Log.i("msg", "hourwise");
			}
		} else {
			if (cat_Type.equals("hour")) {
				new Time_eventlistBackground().execute();
			} else {
				new ServiceEventsTask().execute();
			}
		}

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		btnNextMonth.setOnClickListener(this);
		btnNextyear.setOnClickListener(this);
		btnPrevMonth.setOnClickListener(this);
		btnPrevYear.setOnClickListener(this);
		home_icon.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returns true without inflating any menu items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * First display of the current month. Cells before the 1st get the previous month's last days
	 * (state 1), the month's days get state 2, today's day number gets state 3, and the remaining
	 * cells count on from 1 with state 4. Unlike the overload below, this version starts no fetch.
	 */
	private void DateCalculation() {

		String currentDate, firstDayofMonth;
		SimpleDateFormat formater;
		Date currentdate = cal.getTime();
		formater = Util.getDateFormater(StaticData.strddMMyyyy);
		currentDate = formater.format(currentdate);
		formater = Util.getDateFormater(StaticData.strMMyyyy);
		// Text for the 1st of the current month, parsed back below to get its weekday.
		firstDayofMonth = "1-" + formater.format(currentdate);
		currentDate = Util.getDateFormater(StaticData.strMMMyyyy).format(currentdate);
		lblMonth.setText(currentDate);
		formater = Util.getDateFormater(StaticData.strddMMyyyy);
		Date date;
		try {
			date = formater.parse(firstDayofMonth);
			// cal is moved to the 1st of the month here. If parsing fails, dayOfWeek keeps its
			// previous value.
			cal.setTime(date);
			dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int i = 0, j = 1, k = 1;
		int NumberOfDaysInMonth = Util.getDaysinMonth(year, month);
		int NumberOfDaysInLastMonth = Util.getDaysinMonth(year, (month == 0) ? 11
				: month - 1);
		// Example: the previous month has 30 days and the 1st is a Wednesday (DAY_OF_WEEK 4).
		// lastmontday starts at 27 and, being pre-incremented, fills cells 0 to 2 with 28, 29 and
		// 30.
		int lastmontday = NumberOfDaysInLastMonth - (dayOfWeek - 1);
		for (i = 0; i < 42; i++) {
			list[i] = new CalanderData();
			// Day j sits at index dayOfWeek - 2 + j. Because Sunday is 1 in Calendar, each grid
			// row starts on a Sunday.
			if (i >= (dayOfWeek - 1) && i < (dayOfWeek - 1 + NumberOfDaysInMonth)) {
				list[i].setDate(String.valueOf(j));
				if (j == day) {
					list[i].setState(3);

				} else {
					list[i].setState(2);
				}
				j++;
			} else if (i < dayOfWeek) {
				++lastmontday;
				list[i].setDate(String.valueOf(lastmontday));
				list[i].setState(1);
			} else {
				list[i].setDate(String.valueOf(k));
				list[i].setState(4);
				k++;
			}
		}
		adapter = new CalanderAdapter(getBaseContext(), R.layout.calrow,
				list);
		calander.setAdapter(adapter);
	}

	/**
	 * The month buttons wrap across years: January goes back to December of y - 1, and December
	 * goes forward to January of y + 1. The year buttons keep m. Every change redraws the grid and
	 * refetches through DateCalculation(m, y, d).
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPreviousmonth:
			if (m == 0) {
				y--;
				m = 11;
			} else {
				m--;
			}
			DateCalculation(m, y, d);
			break;
		case R.id.btnPreviousYear:
			// Going back stops at 1970; further presses redraw the same year.
			if (y > 1970) {
				y--;
			}
			DateCalculation(m, y, d);
			break;
		case R.id.btnNextyear:
			y++;
			DateCalculation(m, y, d);
			break;
		case R.id.btnNextMonth:
			if (m == 11) {
				y++;
				m = 0;
			} else {
				m++;
			}
			DateCalculation(m, y, d);
			break;
		case R.id.home_icon_aval:
			Intent intent = new Intent(this, Venue_Search.class);
			startActivity(intent);
			// finish() takes this screen off the back stack once Venue_Search is opened.
			finish();
			break;
		}
	}

	/**
	 * Rebuilds the grid for month mm (0-based) of year yy, with the same cell layout as the
	 * no-argument version. It then starts the fetch that matches cat_Type.
	 */
	private void DateCalculation(int mm, int yy, int dd) {
		boolean currenty = false;
		// Today's cell gets state 3 only while today's month is shown. In any other month, the day
		// equal to day gets plain state 2.
		if (yy == year && mm == month) {

			currenty = true;
		}

		String firstDayofMonth;

		// mm + 1 turns the 0-based month into a calendar month, so m = 0 gives "1-1-" followed by
		// the year.
		firstDayofMonth = dd + "-" + (mm + 1) + "-" + (yy);
		lblMonth.setText(Util.getMonthName(mm) + " " + yy);

		SimpleDateFormat formater = Util.getDateFormater(StaticData.strddMMyyyy);
		Date date;
		try {
			date = formater.parse(firstDayofMonth);
			// A separate Calendar is used here, so cal is not moved.
			Calendar ccr = Calendar.getInstance();
			ccr.setTime(date);
			dayOfWeek = ccr.get(Calendar.DAY_OF_WEEK);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		int i = 0, j = 1, k = 1;

		int NumberOfDaysInMonth = Util.getDaysinMonth(yy, mm);
		int NumberOfDaysInLastMonth = Util
				.getDaysinMonth(yy, (mm == 0) ? 11 : mm - 1);
		int lastmontday = NumberOfDaysInLastMonth - (dayOfWeek - 1);

		for (i = 0; i < 42; i++) {
			list[i] = new CalanderData();
			if (i >= (dayOfWeek - 1) && i < (dayOfWeek - 1 + NumberOfDaysInMonth)) {
				list[i].setDate(String.valueOf(j));
				if (j == day) {
					if (currenty == true) {
						list[i].setState(3);
					} else {
						list[i].setState(2);
					}
				} else {
					list[i].setState(2);
				}
				j++;
			} else if (i < dayOfWeek) {
				++lastmontday;
				list[i].setDate(String.valueOf(lastmontday));
				list[i].setState(1);
			} else {
				list[i].setDate(String.valueOf(k));
				list[i].setState(4);
				k++;
			}
		}
		adapter = new CalanderAdapter(getBaseContext(), R.layout.calrow,
				list);
		adapter.setNotifyOnChange(true);
		calander.setAdapter(adapter);
		if (cat_Type.equals("hour")) {
			new Time_eventlistBackground().execute();
		} else {
			new ServiceEventsTask().execute();
		}

	}

	/**
	 * Shows the lblEventFound header. This is the only view change made when a fetch reports no
	 * events.
	 */
	@SuppressLint("ResourceAsColor")
	private void addViewToList() {

		lblEventFound.setVisibility(View.VISIBLE);

	}

	/**
	 * Day-based fetch. It downloads the shown month's events, attaches each one to its grid cell,
	 * and lists one event per run of equal start dates.
	 */
	private class ServiceEventsTask extends AsyncTask<Void, Void, String> {

		private String status;
		private boolean bool = false;
		ProgressDialog progress;

		public ServiceEventsTask() {
			super();

		}

		public ServiceEventsTask(boolean bool) {
			super();
			this.bool = bool;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// The dialog is not cancelable (last argument false). It is dismissed first thing in
			// onPostExecute.
			progress = ProgressDialog.show(AvailabilityActivity.this, "",
					"Please wait....", true, false);

		}

		@Override
		protected String doInBackground(Void... params) {
			// The API takes months 1 to 12, so m = 0 is sent as month=1.
			int mon = m + 1;
			String url = "http://bookings.example/associateapi/dayeventlistapi.aspx?associateid="
					+ associat_id + "&month=" + mon + "&year=" + y;
			String Response = Webservice.getResponse(url);
			return Response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();

			try {
				JSONObject jobj = new JSONObject(result);
				// optBoolean returns false when status is missing, which takes the no-events
				// branch.
				boolean status = jobj.optBoolean("status");
				// The lists are cleared only after the response parses as JSON. A non-JSON
				// response therefore leaves the previous month's entries in place.
				listarr.clear();
				listviewlist.clear();

				if (status) {
					JSONArray jarray = jobj.getJSONArray("data");
					for (int i = 0; i < jarray.length(); i++) {
						DayEvents daysEve = new DayEvents(
								jarray.getJSONObject(i));
						// Day dd is at grid index dayOfWeek - 2 + dd. With the 1st on a Wednesday
						// (DAY_OF_WEEK 4), day 1 is index 3 and day 15 is index 17. The cell's
						// date text must equal dd before the event is attached.
						int dday = Integer
								.parseInt(list[dayOfWeek - 2 + daysEve.getDd()]
										.getDate());
						if (daysEve.getDd() == dday) {
							list[dayOfWeek - 2 + daysEve.getDd()]
									.setDayEvent(daysEve);
						}
						listviewlist.add(daysEve);
					}
					// Redraws the grid so the cells now carrying events show them.
					adapter.notifyDataSetChanged();

					// keep only the first event of each start date
					DayEvents lastgs = null;
					// Each event is compared only with the one before it. Equal start dates
					// separated by another date are each kept, so the response order decides what
					// remains.
					for (DayEvents gs : listviewlist) {
						if (lastgs != null) {
							if (gs.getDatefrom().equals(lastgs.getDatefrom())) {

							} else {
								listarr.add(gs);
							}
						} else {
							listarr.add(gs);
						}
						lastgs = gs;
					}

					// Hides the header that addViewToList shows for months without events.
					lblEventFound.setVisibility(View.GONE);
					day_adapter = new Day_eventAdapter(AvailabilityActivity.this,
							listarr, cat_Type);
					daylist.setAdapter(day_adapter);

				} else {
					// An adapter from an earlier month is refreshed after the clear above. None
					// exists before the first successful fetch.
					if (day_adapter != null) {
						day_adapter.notifyDataSetChanged();
					}
					addViewToList();
				}

			} catch (JSONException e) {
				// Parse errors are only printed; the progress dialog has already been dismissed.
				e.printStackTrace();
			}
		}

	}

	/**
	 * Hour-based fetch. It follows the day-based flow, but builds each event with cat_Type and
	 * lists every event without dropping repeats. listarr is not touched.
	 */
	private class Time_eventlistBackground extends
			AsyncTask<Void, Void, String> {

		private String status;
		ProgressDialog progress;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			progress = ProgressDialog.show(AvailabilityActivity.this, "",
					"Please wait....", true);
		}

		@Override
		protected String doInBackground(Void... params) {
			int mon = m + 1;
			String url = "http://bookings.example/associateapi/timeeventlistapi.aspx?associateid="
					+ associat_id + "&month=" + mon + "&year=" + y;
			String Response = Webservice.getResponse(url);
			Log.i("response", Response);
			return Response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();
			try {
				JSONObject jobj = new JSONObject(result);
				boolean status = jobj.optBoolean("status");
				// Only listviewlist is cleared here.
				listviewlist.clear();
				if (status) {
					JSONArray jarray = jobj.getJSONArray("data");
					for (int i = 0; i < jarray.length(); i++) {
						DayEvents daysEve = new DayEvents(
								jarray.getJSONObject(i), cat_Type);
						// Same grid index rule as the day-based task: dayOfWeek - 2 + dd.
						int dday = Integer
								.parseInt(list[dayOfWeek - 2 + daysEve.getDd()]
										.getDate());
						if (daysEve.getDd() == dday) {
							list[dayOfWeek - 2 + daysEve.getDd()]
									.setDayEvent(daysEve);
						}
						listviewlist.add(daysEve);
					}
					lblEventFound.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
					// The list shows every parsed event in response order.
					day_adapter = new Day_eventAdapter(AvailabilityActivity.this,
							listviewlist, cat_Type);
					daylist.setAdapter(day_adapter);

				} else {
					if (day_adapter != null) {
						day_adapter.notifyDataSetChanged();
					}
					addViewToList();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
}
