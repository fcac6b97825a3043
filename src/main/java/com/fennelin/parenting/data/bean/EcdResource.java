package com.fennelin.parenting.data.bean;

public class EcdResource extends EntityBase {
	private static final long serialVersionUID = 1L;
	/** UI selection state of list rows, read and written directly by the adapters. */
	public boolean isSelected;
	private String title;
	private String author;
	private String categoryId;
	private String content;
	private String summary;
	private String imageUrl;
	private String file;
	private int fileSize;
	private String mimeType;
	private int num;
	private int type;
	private boolean collect;

	public EcdResource() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getContent() {
		return content;
	}

	public String getSummary() {
		return summary;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public int getNum() {
		return num;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean getCollect() {
		return collect;
	}
}
