package com.fennelin.parenting.data.bean;

import java.util.Date;
import java.util.List;

public class MyAlbumInfo {
	private long id;
	private String serverid;
	private Date date;
	private List<MyImages> myImages;

	public MyAlbumInfo() {
	}

	public void setId(long id) {
		this.id = id;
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

	public List<MyImages> getMyImages() {
		return myImages;
	}

	public void setMyImages(List<MyImages> myImages) {
		this.myImages = myImages;
	}
}
