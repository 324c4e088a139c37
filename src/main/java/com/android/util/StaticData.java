/*
 * Holds app-wide string keys and date-format patterns, plus ASSOCIATE_ID, a mutable static that
 * Gallery_Task reads to build its photo-list request.
 */
package com.android.util;

/*
 * user defined dynamic variables 
 */
public class StaticData {

	// network not connected string
	public static String NO_INTERNET = "No internt connection";
	public static String USER_NAME="user_name";
	public static String USER_MOBILE="user_mobile";
	public static String USER_EMAIL="user_email";
	public static String USER_STATE="user_state";
	public static String USER_CITY="user_city";
	public static String USER_ID="user_id";
	public static String USER_CATAGORY="user_category";
	/**
	 * Patterns in SimpleDateFormat notation: day, month and year fields.
	 */
	public static final String strddMMyyyy = "dd-MM-yyyy";
	public static final String strMMyyyy = "MM-yyyy";
	public static final String strMMMyyyy = "MMMM yyyy";
	public static final String strMMMM = "MMMM";
	public static String IS_REGISTER = "register";
	public static final String CATEGORY = "category";
	/**
	 * Starts null and holds whatever value was last assigned.
	 */
	public static String ASSOCIATE_ID;
	

	
}
