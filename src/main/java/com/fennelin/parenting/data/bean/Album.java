package com.fennelin.parenting.data.bean;

import java.util.Date;

public class Album extends EntityBase {
	private static final long serialVersionUID = 1L;
	private String content;
	private Date createTime;
	private String[] photos;

	public Album() {
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String[] getPhotos() {
		return photos;
	}

	public void setPhotos(String[] photos) {
		this.photos = photos;
	}
}
