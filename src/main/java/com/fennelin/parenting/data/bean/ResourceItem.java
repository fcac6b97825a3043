/*
 * Serializable bundle of EcdResource entries, together with a string-to-string map of age-section
 * options and an int for the currently selected age section.
 */
package com.fennelin.parenting.data.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ResourceItem implements Serializable {
	private static final long serialVersionUID = 9020667166051618894L;
	// 年龄段资源
	private List<EcdResource> ecdResources;// 资源
	private Map<String, String> ageSectionTypes;// 年龄段
	/**
	 * Stays 0 until setCurAgeSectionType is called, and it is an int while the map's keys are
	 * strings.
	 */
	private int curAgeSectionType;// 当前年龄段

	public List<EcdResource> getEcdResources() {
		return ecdResources;
	}

	public void setEcdResources(List<EcdResource> ecdResources) {
		this.ecdResources = ecdResources;
	}

	public Map<String, String> getAgeSectionTypes() {
		return ageSectionTypes;
	}

	public void setAgeSectionTypes(Map<String, String> ageSectionTypes) {
		this.ageSectionTypes = ageSectionTypes;
	}

	public int getCurAgeSectionType() {
		return curAgeSectionType;
	}

	public void setCurAgeSectionType(int curAgeSectionType) {
		this.curAgeSectionType = curAgeSectionType;
	}

}
