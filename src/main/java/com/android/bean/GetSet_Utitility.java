/*
 * Plain holder for ten String values: garden image, name, place, rating, capacity and distance,
 * two call fields and two event fields. Each getter and setter stores or returns its value
 * unchanged, with no parsing or checks. Every field stays null until its setter runs.
 */
package com.android.bean;

public class GetSet_Utitility {

	private String garden_image;
	private String garden_name;                  
	private String garden_place;
	/**
	 * Rating, capacity and distance are kept as text, so any numeric use needs parsing by the
	 * caller.
	 */
	private String garden_rating;
	private String garden_capacity;
	private String garden_distance;
	private String call;
	private String call_us;
	private String event1;
	private String event2;
	public String getGarden_image() {
		return garden_image;
	}
	public void setGarden_image(String garden_image) {
		this.garden_image = garden_image;
	}
	public String getGarden_name() {
		return garden_name;
	}
	public void setGarden_name(String garden_name) {
		this.garden_name = garden_name;
	}
	public String getGarden_place() {
		return garden_place;
	}
	public void setGarden_place(String garden_place) {
		this.garden_place = garden_place;
	}
	public String getGarden_rating() {
		return garden_rating;
	}
	public void setGarden_rating(String garden_rating) {
		this.garden_rating = garden_rating;
	}
	public String getGarden_capacity() {
		return garden_capacity;
	}
	public void setGarden_capacity(String garden_capacity) {
		this.garden_capacity = garden_capacity;
	}
	
	public String getGarden_distance() {
		return garden_distance;
	}
	public void setGarden_distance(String garden_distance) {
		this.garden_distance = garden_distance;
	}
	public String getCall() {
		return call;
	}
	public void setCall(String call) {
		this.call = call;
	}
	public String getCall_us() {
		return call_us;
	}
	public void setCall_us(String call_us) {
		this.call_us = call_us;
	}
	public String getEvent1() {
		return event1;
	}
	public void setEvent1(String event1) {
		this.event1 = event1;
	}
	public String getEvent2() {
		return event2;
	}
	public void setEvent2(String event2) {
		this.event2 = event2;
	}

	
}
