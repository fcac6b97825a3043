package com.fennelin.parenting.data.bean;

import java.io.Serializable;

public class Reply implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userId;
	private String userName;
	private String toUserName;
	private String replyContent;

	public Reply() {
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getToUserName() {
		return toUserName;
	}

	public String getReplyContent() {
		return replyContent;
	}
}
