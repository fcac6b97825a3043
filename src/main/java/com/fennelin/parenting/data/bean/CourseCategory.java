package com.fennelin.parenting.data.bean;

import java.io.Serializable;

public class CourseCategory implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String description;
	private String imageUrl;
	private int type;

	public CourseCategory() {
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getType() {
		return type;
	}
}
