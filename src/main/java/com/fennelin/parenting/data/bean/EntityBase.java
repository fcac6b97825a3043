/*
 * Abstract serializable base that gives subclasses one string id; the field is package-private, so
 * subclasses in this package can also read it directly.
 */
package com.fennelin.parenting.data.bean;

import java.io.Serializable;

public abstract class EntityBase implements Serializable {
	/**
	 * Fixed serialVersionUID, so changing this class's serialized form deliberately needs this
	 * value changed too.
	 */
	private static final long serialVersionUID = 1845757655565578878L;
	String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
