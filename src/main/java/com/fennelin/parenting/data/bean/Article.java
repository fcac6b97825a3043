package com.fennelin.parenting.data.bean;

public class Article extends EntityBase {
	private static final long serialVersionUID = 1L;
	private String title;
	private String summary;
	private String imageUrl;
	private String content;
	private boolean collect;

	public Article() {
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getContent() {
		return content;
	}

	public boolean getCollect() {
		return collect;
	}
}
