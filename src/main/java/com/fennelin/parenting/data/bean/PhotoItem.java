package com.fennelin.parenting.data.bean;

public class PhotoItem {
	private int photoID;
	private String url;
	private boolean select;

	public PhotoItem(int photoID) {
		this.photoID = photoID;
	}

	public int getPhotoID() {
		return photoID;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
