/*
 * Holds one rating row with its score, review text and the rater's name, number and user id.
 * compareTo sorts by the date text alone, so the date has to be set on every bean before a list of
 * them is sorted.
 */
package com.android.bean;

/**
 * One rating of a venue. Ratings order by their date (yyyy-MM-dd HH:mm:ss), oldest first.
 */
public class RateBean implements Comparable<RateBean> {

	private int id;
	private int associat_id;
	/**
	 * Kept as a double, so fractional scores such as 3.5 stay exact when set that way.
	 */
	private double rate;
	private String date;
	private String review;
	private String name;
	private String mobileno;
	private int user_id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Only a setter exists for associat_id; this class never reads it back.
	 */
	public void setAssociat_id(int associat_id) {
		this.associat_id = associat_id;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getReview() {
		return review;
	}

	public void setReview(String review) {
		this.review = review;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobileno() {
		return mobileno;
	}

	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	@Override
	public int compareTo(RateBean other) {
		// Plain string order matches time order here because every field of yyyy-MM-dd HH:mm:ss
		// has a fixed width and comes most significant first. A later month gives a larger digit
		// at that position, whatever the day or time. A null date on either bean throws
		// NullPointerException.
		return date.compareTo(other.date);
	}
}
