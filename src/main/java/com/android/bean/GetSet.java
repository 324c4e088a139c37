/*
 * Plain holder for form and media rows. The public fields keep a row's views and label, which
 * callers set and read directly. Photo, video, check and hour-booking values sit in private fields
 * behind getters and setters.
 */
package com.android.bean;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A photo, a video, an hour booking, or a named check box row of the profile form.
 */
public class GetSet {

	/**
	 * These view references belong to whichever row built them; nothing here keeps them in step
	 * with the private values below.
	 */
	public TextView name;
	public CheckBox chk_value;
	public EditText capacity_value;
	public String strName;

	private String photo_id;
	private String photo_url;
	private String vedio_id;
	private String vedio_url;
	/**
	 * Starts false until setCheck_value is called.
	 */
	private boolean check_value;
	private String hour_event_id;
	private String hour_eventdate;
	private String hour_eventdes;
	private String hour_eventtime;

	public String getPhoto_id() {
		return photo_id;
	}

	public void setPhoto_id(String photo_id) {
		this.photo_id = photo_id;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	/**
	 * Reads the same field as getPhoto_url, so the two getters always agree.
	 */
	public String getPhotourl() {
		return photo_url;
	}

	public String getVedio_id() {
		return vedio_id;
	}

	public void setVedio_id(String vedio_id) {
		this.vedio_id = vedio_id;
	}

	public String getVedio_url() {
		return vedio_url;
	}

	public void setVedio_url(String vedio_url) {
		this.vedio_url = vedio_url;
	}

	public boolean isCheck_value() {
		return check_value;
	}

	public void setCheck_value(boolean check_value) {
		this.check_value = check_value;
	}

	/**
	 * The hour-booking fields have getters only in this class, so code here only reads them.
	 */
	public String getHour_event_id() {
		return hour_event_id;
	}

	public String getHour_eventdate() {
		return hour_eventdate;
	}

	public String getHour_eventdes() {
		return hour_eventdes;
	}

	public String getHour_eventtime() {
		return hour_eventtime;
	}
}
