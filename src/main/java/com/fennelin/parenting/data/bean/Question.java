package com.fennelin.parenting.data.bean;

import java.util.Date;

public class Question extends EntityBase {
	private static final long serialVersionUID = 1L;
	private String userName;
	private String headImg;
	private int sex;
	private Date updateTime;
	private String questionContent;
	private int answerCount;

	public Question() {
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

	public Date getUpdateTime() {
		return updateTime;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public int getAnswerCount() {
		return answerCount;
	}

	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}
}
