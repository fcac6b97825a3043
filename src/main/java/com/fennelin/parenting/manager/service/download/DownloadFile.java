package com.fennelin.parenting.manager.service.download;

/**
 * 下载文件。两个 DownloadFile 的 fileID 相同（不区分大小写）即相等。
 */
public class DownloadFile {

	public static enum DownloadType {
		DOWNLOAD_TYPE_MUSIC, DOWNLOAD_TYPE_MUSIC_APPOINTMENT
	}

	private String id;
	private String fileID;
	private String url;
	private String savePath;
	private String songName;
	private String album;
	private long duration;
	private volatile long fileTotalSize;
	private volatile long fileCurrentSize;
	private volatile IDownloadFileListener.DownloadState state = IDownloadFileListener.DownloadState.STATE_WAITING;
	private DownloadType fileType = DownloadType.DOWNLOAD_TYPE_MUSIC;
	private int typeMedia;
	private long createTime;
	private volatile IDownloadFileListener downloadListener;

	public DownloadFile(String id, String fileID, String url, String savePath, String songName,
			String album, long duration) {
		this.id = id;
		this.fileID = fileID;
		this.url = url;
		this.savePath = savePath;
		this.songName = songName;
		this.album = album;
		this.duration = duration;
	}

	public String getId() {
		return id;
	}

	public String getFileID() {
		return fileID;
	}

	public String getUrl() {
		return url;
	}

	public String getSavePath() {
		return savePath;
	}

	public String getSongName() {
		return songName;
	}

	public String getAlbum() {
		return album;
	}

	public long getDuration() {
		return duration;
	}

	public long getFileTotalSize() {
		return fileTotalSize;
	}

	public void setFileTotalSize(long fileTotalSize) {
		this.fileTotalSize = fileTotalSize;
	}

	public long getFileCurrentSize() {
		return fileCurrentSize;
	}

	public void setFileCurrentSize(long fileCurrentSize) {
		this.fileCurrentSize = fileCurrentSize;
	}

	public IDownloadFileListener.DownloadState getState() {
		return state;
	}

	public void setState(IDownloadFileListener.DownloadState state) {
		this.state = state;
	}

	public DownloadType getFileType() {
		return fileType;
	}

	public void setFileType(DownloadType fileType) {
		this.fileType = fileType;
	}

	public int getTypeMedia() {
		return typeMedia;
	}

	public void setTypeMedia(int typeMedia) {
		this.typeMedia = typeMedia;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public IDownloadFileListener getDownloadListener() {
		return downloadListener;
	}

	public void setDownloadListener(IDownloadFileListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof DownloadFile))
			return false;
		String other = ((DownloadFile) o).fileID;
		return fileID == null ? other == null : fileID.equalsIgnoreCase(other);
	}

	@Override
	public int hashCode() {
		return fileID == null ? 0 : fileID.toLowerCase().hashCode();
	}
}
