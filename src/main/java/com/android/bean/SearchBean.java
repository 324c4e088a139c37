package com.android.bean;

/**
 * An entry of the search in results: a venue, a location or a category ("Event").
 */
public class SearchBean {

	private int id;
	private String name;
	private String type;
	private int pos;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}
}
