package com.fennelin.parenting.data.bean;

import java.io.Serializable;

public class OlSongVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String song;
	private String lowPrtUrl;
	private String lowId;
	private String imgUrl;
	private String gid;

	public OlSongVO() {
	}

	public String getSong() {
		return song;
	}

	public void setSong(String song) {
		this.song = song;
	}

	public String getLowPrtUrl() {
		return lowPrtUrl;
	}

	public void setLowPrtUrl(String lowPrtUrl) {
		this.lowPrtUrl = lowPrtUrl;
	}

	public String getLowId() {
		return lowId;
	}

	public void setLowId(String lowId) {
		this.lowId = lowId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getGid() {
		return gid;
	}
}
