package com.fennelin.parenting.data.bean;

import java.util.ArrayList;
import java.util.List;

public class PhotoAibum {
	private String name;
	private String count;
	private int bitmap;
	private List<PhotoItem> bitList = new ArrayList<PhotoItem>();

	public PhotoAibum() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setBitmap(int bitmap) {
		this.bitmap = bitmap;
	}

	public List<PhotoItem> getBitList() {
		return bitList;
	}
}
