package com.fennelin.parenting.data.bean;

import java.io.Serializable;

public class MusicInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/** Values of couresType: where the playing item's course comes from. */
	public static final int TYPE_MYSELF = 1;
	public static final int TYPE_OTHER_PEOPLE = 2;
	public static final int TYPE_DOWNLOAD = 3;
	public static final int TYPE_LOCAL = 4;
	public static final int TYPE_SEARCH = 5;
	private long id;
	private String title;
	private String album;
	private String artist;
	private String displayName;
	private String mimeType;
	private String localUrl;
	private String netUrl;
	private String fileID;
	private String imageUrl;
	private String courseId;
	private int typeMedia;
	private int couresType;
	private int playNum;
	private int currentTime;
	private int size;
	private long duration;
	private boolean downloaded;

	public MusicInfo() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public String getNetUrl() {
		return netUrl;
	}

	public void setNetUrl(String netUrl) {
		this.netUrl = netUrl;
	}

	public String getFileID() {
		return fileID;
	}

	public void setFileID(String fileID) {
		this.fileID = fileID;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public int getTypeMedia() {
		return typeMedia;
	}

	public void setTypeMedia(int typeMedia) {
		this.typeMedia = typeMedia;
	}

	public int getCouresType() {
		return couresType;
	}

	public void setCouresType(int couresType) {
		this.couresType = couresType;
	}

	public int getPlayNum() {
		return playNum;
	}

	public void setPlayNum(int playNum) {
		this.playNum = playNum;
	}

	public int getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(int currentTime) {
		this.currentTime = currentTime;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public boolean isDownloaded() {
		return downloaded;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}
}
