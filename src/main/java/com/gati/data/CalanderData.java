package com.gati.data;

/**
 * One cell of the availability grid. State: 1 previous month, 2 this month, 3 today, 4 next month.
 */
public class CalanderData {

	private String date;
	private int state;
	private DayEvents dayEvent;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public DayEvents getDayEvent() {
		return dayEvent;
	}

	public void setDayEvent(DayEvents dayEvent) {
		this.dayEvent = dayEvent;
	}
}
