/*
 * Recent-play entry that wraps either a local MusicInfo or an online OlSongVO, with isNetData
 * recording which one is set and sortNum giving its ordering position.
 */
package com.fennelin.parenting.data.bean;

import java.io.Serializable;

/**
 * 最近播放
 */
public class RecentPlay implements Serializable{
	private static final long serialVersionUID = 1L;
	public MusicInfo musicInfo;//本地音乐
	public OlSongVO olSongVO;//网络歌曲
	/**
	 * Defaults to false, so an entry built with the no-argument constructor counts as local until
	 * set.
	 */
	public boolean isNetData = false;//是否网络数据
	public int sortNum;//排序
	
	public RecentPlay(){};
	
	/**
	 * Each constructor fills only one source object; the other stays null, so readers should check
	 * isNetData before picking musicInfo or olSongVO.
	 */
	public RecentPlay(MusicInfo musicInfo, int sortNum, boolean isNetData) {
		this.musicInfo = musicInfo;
		this.sortNum = sortNum;
		this.isNetData = isNetData;
	}

	public RecentPlay(OlSongVO olSongVO, int sortNum, boolean isNetData) {
		this.olSongVO = olSongVO;
		this.sortNum = sortNum;
		this.isNetData = isNetData;
	}

	public MusicInfo getMusicInfo() {
		return musicInfo;
	}

	public void setMusicInfo(MusicInfo musicInfo) {
		this.musicInfo = musicInfo;
	}

	public OlSongVO getOlSongVO() {
		return olSongVO;
	}

	public void setOlSongVO(OlSongVO olSongVO) {
		this.olSongVO = olSongVO;
	}

	public int getSortNum() {
		return sortNum;
	}

	public void setSortNum(int sortNum) {
		this.sortNum = sortNum;
	}

	public boolean isNetData() {
		return isNetData;
	}

	public void setNetData(boolean isNetData) {
		this.isNetData = isNetData;
	}

	/**
	 * Static accessor that returns the class's fixed serialVersionUID rather than anything about
	 * an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
}
