/*
 * Carries eleven String fields, each with a getter and setter that store and return the value as
 * given, with no checks or conversions. No constructor sets anything, so each field reads null
 * until its setter is called.
 */
package com.android.bean;

public class Response {
	
	private String str_location;
	private String str_associate_id;
	/**
	 * str_search_state is a separate field from str_state; setting one leaves the other unchanged.
	 */
	private String str_search_state;
	private String str_city;
	private String str_state;
	private String str_day;
	private String str_suitable;
	private String str_facility;
	private String str_venue_cat;
	private String str_hour;
	private String str_reg;
	/**
	 * The getter and setter for str_location sit apart in the class but work on the same field.
	 */
	public String getStr_location() {
		return str_location;
	}
	

	public String getStr_search_state() {
		return str_search_state;
	}
	public void setStr_search_state(String str_search_state) {
		this.str_search_state = str_search_state;
	}
	public String getStr_associate_id() {
		return str_associate_id;
	}
	public void setStr_associate_id(String str_associate_id) {
		this.str_associate_id = str_associate_id;
	}
	public String getStr_venue_cat() {
		return str_venue_cat;
	}
	public void setStr_venue_cat(String str_venue_cat) {
		this.str_venue_cat = str_venue_cat;
	}
	public String getStr_hour() {
		return str_hour;
	}
	public void setStr_hour(String str_hour) {
		this.str_hour = str_hour;
	}
	public String getStr_reg() {
		return str_reg;
	}
	public void setStr_reg(String str_reg) {
		this.str_reg = str_reg;
	}
	public void setStr_location(String str_location) {
		this.str_location = str_location;
	}

	public String getStr_facility() {
		return str_facility;
	}
	public void setStr_facility(String str_facility) {
		this.str_facility = str_facility;
	}
	public String getStr_suitable() {
		return str_suitable;
	}
	public void setStr_suitable(String str_suitable) {
		this.str_suitable = str_suitable;
	}

	public String getStr_day() {
		return str_day;
	}
	public void setStr_day(String str_day) {
		this.str_day = str_day;
	}
	public String getStr_city() {
		return str_city;
	}
	public void setStr_city(String str_city) {
		this.str_city = str_city;
	}
	public String getStr_state() {
		return str_state;
	}
	public void setStr_state(String str_state) {
		this.str_state = str_state;
	}
	
	
	

}
