package com.fennelin.parenting.data.bean;

import java.util.Date;

public class User extends EntityBase {
	private static final long serialVersionUID = 1L;
	private String phone;
	private String password;
	private String name;
	private Integer sex;
	private Integer type;
	private Integer status;
	private String blood;
	private Date birthDate;
	private String headImg;
	private String babyTitle;
	private String sign;
	private String zodica;
	private int ageSectionType;
	private String signature;

	public User() {
	}

	public User(String id, String phone, String password, String name, int sex, int type, String blood, Date birthDate) {
		this.id = id;
		this.phone = phone;
		this.password = password;
		this.name = name;
		this.sex = sex;
		this.type = type;
		this.blood = blood;
		this.birthDate = birthDate;
	}

	public String getPhone() {
		return phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public Integer getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getBlood() {
		return blood;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getBabyTitle() {
		return babyTitle;
	}

	public void setBabyTitle(String babyTitle) {
		this.babyTitle = babyTitle;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getZodica() {
		return zodica;
	}

	public void setZodica(String zodica) {
		this.zodica = zodica;
	}

	public int getAgeSectionType() {
		return ageSectionType;
	}

	public void setAgeSectionType(int ageSectionType) {
		this.ageSectionType = ageSectionType;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
