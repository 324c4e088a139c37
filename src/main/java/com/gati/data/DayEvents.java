package com.gati.data;

import org.json.JSONObject;

/**
 * One booked day of a venue: a row of dayeventlistapi, or of timeeventlistapi (type "hour").
 * Dates are dd-MM-yyyy.
 */
public class DayEvents {

	private String description;
	private String datefrom;
	private String dateon;
	private String timeFrom;

	public DayEvents(JSONObject json) {
		description = json.optString("description");
		datefrom = json.optString("datefrom");
		dateon = json.optString("dateon");
	}

	public DayEvents(JSONObject json, String type) {
		this(json);
		timeFrom = json.optString("timefrom");
	}

	public String getDescription() {
		return description;
	}

	public String getDatefrom() {
		return datefrom;
	}

	public String getDateon() {
		return dateon;
	}

	public String getTimeFrom() {
		return timeFrom;
	}

	/** Day of the month of the booked day. */
	public int getDd() {
		return Integer.parseInt(dateon.substring(0, dateon.indexOf('-')));
	}
}
