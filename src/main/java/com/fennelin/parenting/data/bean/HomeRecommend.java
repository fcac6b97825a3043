/*
 * Serializable container for the home-page recommendation sections: two lists of ArticleItem (tips
 * and cookbooks) and three lists of EcdResource (games, videos and audios). Getters and setters
 * pass the list references straight through, so a caller that mutates a returned list changes this
 * object as well.
 */
package com.fennelin.parenting.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: HomeRecommend
 * @Description: 首页推荐
 */
public class HomeRecommend implements Serializable{
	/**
	 * Serializing an instance succeeds only if the ArticleItem and EcdResource elements held in
	 * the lists are serializable too.
	 */
	private static final long serialVersionUID = 2860991210659942669L;
    //育儿贴士
    private List<ArticleItem> tips;
    //美味食谱
    private List<ArticleItem> cookbooks;
    //教育游戏
    private List<EcdResource> ecds;
    //视频
    private List<EcdResource> videos;
    //有声书
    private List<EcdResource> audios;
    
	public List<ArticleItem> getTips() {
		return tips;
	}
	public void setTips(List<ArticleItem> tips) {
		this.tips = tips;
	}
	public List<ArticleItem> getCookbooks() {
		return cookbooks;
	}
	public void setCookbooks(List<ArticleItem> cookbooks) {
		this.cookbooks = cookbooks;
	}
	public List<EcdResource> getEcds() {
		return ecds;
	}
	public void setEcds(List<EcdResource> ecds) {
		this.ecds = ecds;
	}
	public List<EcdResource> getVideos() {
		return videos;
	}
	public void setVideos(List<EcdResource> videos) {
		this.videos = videos;
	}
	public List<EcdResource> getAudios() {
		return audios;
	}
	public void setAudios(List<EcdResource> audios) {
		this.audios = audios;
	}
}
