package com.fennelin.parenting.data.bean;

import java.util.Date;
import java.util.List;

public class Answer extends EntityBase {
	private static final long serialVersionUID = 1L;
	private String userId;
	private String userName;
	private String headImg;
	private int sex;
	private Date createTime;
	private String answerContent;
	private List<Reply> replys;

	public Answer() {
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public int getSex() {
		return sex;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public List<Reply> getReplys() {
		return replys;
	}
}
