package com.android.util;

/*
 * user defined keys
 */
public class Keys {

	public static final int HOUR_WISE = 0;

	public static final int DAY_WISE = 1;
	
}
