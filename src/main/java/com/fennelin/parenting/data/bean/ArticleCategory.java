package com.fennelin.parenting.data.bean;

public class ArticleCategory extends EntityBase {
	private static final long serialVersionUID = 1L;
	private String name;

	public ArticleCategory() {
	}

	public String getName() {
		return name;
	}
}
