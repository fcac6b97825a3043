/*
 * Keeps download records in the database behind an eagerly created singleton. Every method asks
 * DatabaseDaoFactory for a DownloadDaoImpl bound to the application context and hands one query or
 * write to it. Any exception becomes a printed stack trace plus a null or false result. Reads
 * return sets of DownloadFile selected by completion state or by file id. Writes add, update or
 * delete one record.
 */
package com.fennelin.parenting.data.database.bll;

import android.content.Context;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.data.database.dao.IDownloadDao;
import com.fennelin.parenting.data.database.dao.factory.DatabaseDaoFactory;
import com.fennelin.parenting.data.database.dao.impl.DownloadDaoImpl;
import com.fennelin.parenting.manager.service.download.DownloadFile;
import com.fennelin.parenting.manager.service.download.IDownloadFileListener;

import java.util.Set;

public class LocalDownManager {

	/**
	 * Selectors that getDownloadDatasByState accepts to choose between unfinished and finished
	 * records.
	 */
	public static final int DOWNLOADING = 100;
	public static final int DOWNLOADED = 101;

	private static LocalDownManager mLocalMusicManager = new LocalDownManager();

	private LocalDownManager() {

	}

	public static LocalDownManager getInstence() {

		return mLocalMusicManager;
	}

	/**
	 * Initialized while the static instance is constructed, so Fennelin.getInstance() must be ready
	 * when this class first loads.
	 */
	private Context mContext = Fennelin.getInstance();

	public Set<DownloadFile> getDownloadDatasByState(int state) {

		try {
			// Each call asks the factory for a DownloadDaoImpl built with mContext as its single
			// Context argument.
			IDownloadDao dao = (IDownloadDao) DatabaseDaoFactory.newInstance()
					.createDao(DownloadDaoImpl.class, new Object[] { mContext }, Context.class);

			String sql = null;
			// Both queries bind the same parameter, the string form of STATE_DOWNCOMPLETE.
			// DOWNLOADING keeps rows whose _state differs from it, and DOWNLOADED keeps rows equal
			// to it. Both return the oldest first by _createTime.
			switch (state) {
			case DOWNLOADING:// 正在下载
				sql = "SELECT * FROM DOWNLOADFILE_TABLE WHERE _state <> ? ORDER BY _createTime ASC";
				break;
			case DOWNLOADED:// 已下载
				sql = "SELECT * FROM DOWNLOADFILE_TABLE WHERE _state = ? ORDER BY _createTime ASC";
				break;
			}

			return dao.selectDownloadDatasBySQL(sql,
					new String[] { IDownloadFileListener.DownloadState.STATE_DOWNCOMPLETE.toString() });
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 根据FileId查询
	 * 
	 * @param fileId
	 */
	public Set<DownloadFile> getDownloadDatasByFileId(String fileId) {

		try {
			IDownloadDao dao = (IDownloadDao) DatabaseDaoFactory.newInstance()
					.createDao(DownloadDaoImpl.class, new Object[] { mContext }, Context.class);

			// Returns the newest record first; fileId is bound as a query parameter, not pasted
			// into the SQL text.
			String sql = " select * from DOWNLOADFILE_TABLE where _fileID = ? ORDER BY _createTime DESC";

			return dao.selectDownloadDatasBySQL(sql, new String[] { fileId });
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean updateDownloadData(DownloadFile downloadFile) {

		try {
			IDownloadDao dao = (IDownloadDao) DatabaseDaoFactory.newInstance()
					.createDao(DownloadDaoImpl.class, new Object[] { mContext }, Context.class);

			// The result comes from the DAO, but false also stands for a caught exception, so the
			// two cannot be told apart here.
			return dao.updateDownloadData(downloadFile);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 是否存在相关记录
	 * 
	 * @param fileId
	 */
	public boolean isDownloadFileExist(String fileId) {

		try {
			IDownloadDao dao = (IDownloadDao) DatabaseDaoFactory.newInstance()
					.createDao(DownloadDaoImpl.class, new Object[] { mContext }, Context.class);

			// False covers both a missing record and a failed lookup.
			return dao.isDownloadFileExist(fileId);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 添加下载记录
	 * 
	 * @param downloadFile
	 */
	public boolean addDownloadData(DownloadFile downloadFile) {

		try {
			IDownloadDao dao = (IDownloadDao) DatabaseDaoFactory.newInstance()
					.createDao(DownloadDaoImpl.class, new Object[] { mContext }, Context.class);

			// False covers both a rejected insert and an exception.
			return dao.insertDownloadData(downloadFile);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 删除下载记录
	 * 
	 * @param downloadFiledId
	 *            DownloadFile的ID
	 */
	public boolean deleteDownloadData(String downloadFiledId) {

		try {
			IDownloadDao dao = (IDownloadDao) DatabaseDaoFactory.newInstance()
					.createDao(DownloadDaoImpl.class, new Object[] { mContext }, Context.class);

			// Deletes by the DownloadFile id passed in; false also covers an exception.
			return dao.deleteDownloadData(downloadFiledId);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
