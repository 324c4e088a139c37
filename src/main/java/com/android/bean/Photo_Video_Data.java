package com.android.bean;

/**
 * A page of the venue's photo pager: a photo, or a video when video is set.
 */
public class Photo_Video_Data {

	private String id;
	private String url;
	private boolean video;

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isVideo() {
		return video;
	}

	public void setVideo(boolean video) {
		this.video = video;
	}
}
