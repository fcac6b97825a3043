package com.fennelin.parenting.data.database.dao;

import com.fennelin.parenting.manager.service.download.DownloadFile;

import java.util.Set;

/**
 * DOWNLOADFILE_TABLE 的访问接口
 */
public interface IDownloadDao {

	/** Rows in the order of the query. */
	public Set<DownloadFile> selectDownloadDatasBySQL(String sql, String[] args);

	/** Updates the row with the file's id; false when no row has it. */
	public boolean updateDownloadData(DownloadFile downloadFile);

	public boolean isDownloadFileExist(String fileId);

	public boolean insertDownloadData(DownloadFile downloadFile);

	/** Deletes the row with this DownloadFile id. */
	public boolean deleteDownloadData(String downloadFileId);
}
