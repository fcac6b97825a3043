package com.fennelin.parenting.data.bean;

import java.io.Serializable;

public class Sign implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String content;
	private String imageUrl;

	public Sign() {
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
