/*
 * Holds one venue result in twenty-seven fields covering ids, names, address parts, contact
 * details, categories, ratings, a distance, coordinates and an event flag, each with a getter and
 * setter that pass the value through unchanged. Only the two coordinates are double and isevent is
 * int; every other field is a String, so values such as r_total, r_capacity, r_star and r_avg need
 * parsing by the caller before any arithmetic. Unset fields keep Java defaults: null for strings,
 * 0.0 for the coordinates and 0 for isevent.
 */
package com.android.bean;

public class ResultBean {

	private String r_favid;
	private String r_total;
	private String r_associateid;
	private String r_venuename;
	private String r_address;
	private String r_loaction;
	private String r_city;
	private String r_state;
	private String r_capacity;
	/**
	 * r_pincode and r_pin are separate fields; setting one does not fill the other.
	 */
	private String r_pincode;
	/**
	 * Unset coordinates read 0.0, which looks the same as a real 0.0 value unless the caller
	 * tracks whether the setter ran.
	 */
	private double r_latitude;
	private double r_longitude;
	private String r_ownername;
	private String r_email;
	private String r_website;
	private String r_pin;
	private String r_mobile;
	private String r_speciality;
	private String r_category;
	private String r_functiontype;
	private String r_facility;
	/**
	 * distance has no r_ prefix but is stored the same way as the other text fields.
	 */
	private String distance;
	private String r_category_type;
	private String r_profile_photo;
	private String r_star;
	private String r_avg;
	/**
	 * An int rather than a boolean, so how its values are tested is left to callers; it reads 0
	 * until set.
	 */
	private int isevent;

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getIsevent() {
		return isevent;
	}

	public void setIsevent(int isevent) {
		this.isevent = isevent;
	}

	public String getR_total() {
		return r_total;
	}
	
	public String getR_favid() {
		return r_favid;
	}

	public void setR_favid(String r_favid) {
		this.r_favid = r_favid;
	}

	public void setR_total(String r_total) {
		this.r_total = r_total;
	}

	public String getR_associateid() {
		return r_associateid;
	}

	public void setR_associateid(String r_associateid) {
		this.r_associateid = r_associateid;
	}

	public String getR_venuename() {
		return r_venuename;
	}

	public void setR_venuename(String r_venuename) {
		this.r_venuename = r_venuename;
	}

	/**
	 * Returns the stored double as is; no range check is applied to latitude or longitude.
	 */
	public double getR_latitude() {
		return r_latitude;
	}

	public String getR_avg() {
		return r_avg;
	}

	/**
	 * r_avg and r_star are both kept as strings; nothing here links them or converts one into the
	 * other.
	 */
	public void setR_avg(String r_avg) {
		this.r_avg = r_avg;
	}

	public void setR_latitude(double r_latitude) {
		this.r_latitude = r_latitude;
	}

	public double getR_longitude() {
		return r_longitude;
	}

	public void setR_longitude(double r_longitude) {
		this.r_longitude = r_longitude;
	}

	public String getR_ownername() {
		return r_ownername;
	}

	public void setR_ownername(String r_ownername) {
		this.r_ownername = r_ownername;
	}

	public String getR_mobile() {
		return r_mobile;
	}

	public void setR_mobile(String r_mobile) {
		this.r_mobile = r_mobile;
	}

	public String getR_email() {
		return r_email;
	}

	public void setR_email(String r_email) {
		this.r_email = r_email;
	}

	public String getR_pin() {
		return r_pin;
	}

	public void setR_pin(String r_pin) {
		this.r_pin = r_pin;
	}

	public String getR_loaction() {
		return r_loaction;
	}

	public void setR_loaction(String r_loaction) {
		this.r_loaction = r_loaction;
	}

	public String getR_address() {
		return r_address;
	}

	public void setR_address(String r_address) {
		this.r_address = r_address;
	}

	public String getR_pincode() {
		return r_pincode;
	}

	public void setR_pincode(String r_pincode) {
		this.r_pincode = r_pincode;
	}

	public String getR_city() {
		return r_city;
	}

	public void setR_city(String r_city) {
		this.r_city = r_city;
	}

	public String getR_state() {
		return r_state;
	}

	public void setR_state(String r_state) {
		this.r_state = r_state;
	}

	public String getR_website() {
		return r_website;
	}

	public void setR_website(String r_website) {
		this.r_website = r_website;
	}

	public String getR_speciality() {
		return r_speciality;
	}

	public void setR_speciality(String r_speciality) {
		this.r_speciality = r_speciality;
	}

	public String getR_facility() {
		return r_facility;
	}

	public void setR_facility(String r_facility) {
		this.r_facility = r_facility;
	}

	public String getR_functiontype() {
		return r_functiontype;
	}

	public void setR_functiontype(String r_functiontype) {
		this.r_functiontype = r_functiontype;
	}

	public String getR_category() {
		return r_category;
	}

	public void setR_category(String r_category) {
		this.r_category = r_category;
	}

	public String getR_capacity() {
		return r_capacity;
	}

	public void setR_capacity(String r_capacity) {
		this.r_capacity = r_capacity;
	}

	public String getR_category_type() {
		return r_category_type;
	}

	public void setR_category_type(String r_category_type) {
		this.r_category_type = r_category_type;
	}

	public String getR_profile_photo() {
		return r_profile_photo;
	}

	public void setR_profile_photo(String r_profile_photo) {
		this.r_profile_photo = r_profile_photo;
	}

	public String getR_star() {
		return r_star;
	}

	public void setR_star(String r_star) {
		this.r_star = r_star;
	}

}
