package com.fennelin.parenting.data.bean;

import java.util.Date;
import java.util.List;

public class Course extends EntityBase {
	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
	private String img;
	private String headImg;
	private String ageTitle;
	private String userName;
	private Date createTime;
	private List<EcdResource> ecdResources;
	private int num;
	private int collectCount;
	private int type;
	private boolean collect;

	public Course() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getAgeTitle() {
		return ageTitle;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public List<EcdResource> getEcdResources() {
		return ecdResources;
	}

	public void setEcdResources(List<EcdResource> ecdResources) {
		this.ecdResources = ecdResources;
	}

	public int getNum() {
		return num;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public int getType() {
		return type;
	}

	public boolean isCollect() {
		return collect;
	}
}
