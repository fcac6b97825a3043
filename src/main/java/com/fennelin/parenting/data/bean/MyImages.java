package com.fennelin.parenting.data.bean;

import java.util.Date;
import java.util.List;

public class MyImages {
	private long id;
	private String title;
	private String place;
	private String serverid;
	private Date date;
	private List<String> imgs;

	public MyImages() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public List<String> getImgs() {
		return imgs;
	}

	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}
}
