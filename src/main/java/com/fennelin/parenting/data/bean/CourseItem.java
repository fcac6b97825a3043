/*
 * Plain mutable holder that pairs an ecdId string with a display name through getters and setters.
 */
package com.fennelin.parenting.data.bean;

public class CourseItem {
	private String ecdId;
	private String name;

	public String getEcdId() {
		return ecdId;
	}

	public void setEcdId(String ecdId) {
		this.ecdId = ecdId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
