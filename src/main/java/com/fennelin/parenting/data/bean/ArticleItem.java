package com.fennelin.parenting.data.bean;

public class ArticleItem extends EntityBase {
	private static final long serialVersionUID = 1L;
	private String title;
	private String summary;
	private String imageUrl;
	private String categoryName;

	public ArticleItem() {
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

	public String getCategoryName() {
		return categoryName;
	}
}
