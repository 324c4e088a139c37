/*
 * Carries one enquiry's fields: name, mobile, state, city, email, date and category. Each is
 * stored as the text it was given, through a plain getter and setter.
 */
package com.android.bean;

/**
 * One enquiry a person sent to the venue.
 */
public class UserGetSet {

	/**
	 * The fields start null until set, and a getter returns null for any field never set.
	 */
	private String user_name;
	private String user_mobile;
	private String user_state;
	private String user_city;
	private String user_email;
	/**
	 * The date stays as text; nothing here parses or checks its format.
	 */
	private String user_dateon;
	/**
	 * The category stays as free text, with no mapping to any list of categories.
	 */
	private String user_cat;

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_mobile() {
		return user_mobile;
	}

	public void setUser_mobile(String user_mobile) {
		this.user_mobile = user_mobile;
	}

	public String getUser_state() {
		return user_state;
	}

	public void setUser_state(String user_state) {
		this.user_state = user_state;
	}

	public String getUser_city() {
		return user_city;
	}

	public void setUser_city(String user_city) {
		this.user_city = user_city;
	}

	public String getUser_email() {
		return user_email;
	}

	public void setUser_email(String user_email) {
		this.user_email = user_email;
	}

	public String getUser_dateon() {
		return user_dateon;
	}

	public void setUser_dateon(String user_dateon) {
		this.user_dateon = user_dateon;
	}

	public String getUser_cat() {
		return user_cat;
	}

	public void setUser_cat(String user_cat) {
		this.user_cat = user_cat;
	}
}
