package com.fennelin.parenting.data.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class EcdCategory implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String imageUrl;
	private List<SubCategory> subCategorys;

	public EcdCategory() {
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public List<SubCategory> getSubCategorys() {
		return subCategorys;
	}

	public static class SubCategory extends EntityBase {
		private static final long serialVersionUID = 1L;
		private String name;
		private String description;
		private String imageUrl;
		private int curAgeSectionType;
		private Map<Integer, String> ageSectionTypes;

		public SubCategory() {
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public int getCurAgeSectionType() {
			return curAgeSectionType;
		}

		public Map<Integer, String> getAgeSectionTypes() {
			return ageSectionTypes;
		}
	}
}
