package com.fennelin.parenting.data.bean;

public class Update {
	private String version;
	private String url;
	private String describe;
	private boolean showMsgAgain;

	public Update() {
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setShowMsgAgain(boolean showMsgAgain) {
		this.showMsgAgain = showMsgAgain;
	}
}
