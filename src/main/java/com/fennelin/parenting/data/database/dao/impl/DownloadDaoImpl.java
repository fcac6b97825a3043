package com.fennelin.parenting.data.database.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fennelin.parenting.data.database.dao.DownloadDBHelper;
import com.fennelin.parenting.data.database.dao.IDownloadDao;
import com.fennelin.parenting.manager.service.download.DownloadFile;
import com.fennelin.parenting.manager.service.download.IDownloadFileListener;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Reads and writes rows of DOWNLOADFILE_TABLE.
 */
public class DownloadDaoImpl implements IDownloadDao {

	private DownloadDBHelper helper;

	public DownloadDaoImpl(Context context) {
		helper = DownloadDBHelper.getInstance(context);
	}

	@Override
	public Set<DownloadFile> selectDownloadDatasBySQL(String sql, String[] args) {
		Set<DownloadFile> files = new LinkedHashSet<DownloadFile>();
		Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				DownloadFile file = new DownloadFile(
						cursor.getString(cursor.getColumnIndexOrThrow("_id")),
						cursor.getString(cursor.getColumnIndexOrThrow("_fileID")),
						cursor.getString(cursor.getColumnIndexOrThrow("_url")),
						cursor.getString(cursor.getColumnIndexOrThrow("_savePath")),
						cursor.getString(cursor.getColumnIndexOrThrow("_songName")),
						cursor.getString(cursor.getColumnIndexOrThrow("_album")),
						cursor.getLong(cursor.getColumnIndexOrThrow("_duration")));
				file.setFileTotalSize(cursor.getLong(cursor.getColumnIndexOrThrow("_fileTotalSize")));
				file.setFileCurrentSize(cursor.getLong(cursor.getColumnIndexOrThrow("_fileCurrentSize")));
				file.setState(IDownloadFileListener.DownloadState.valueOf(
						cursor.getString(cursor.getColumnIndexOrThrow("_state"))));
				file.setFileType(DownloadFile.DownloadType.valueOf(
						cursor.getString(cursor.getColumnIndexOrThrow("_fileType"))));
				file.setTypeMedia(cursor.getInt(cursor.getColumnIndexOrThrow("_typeMedia")));
				file.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("_createTime")));
				files.add(file);
			}
		} finally {
			cursor.close();
		}
		return files;
	}

	@Override
	public boolean updateDownloadData(DownloadFile downloadFile) {
		return helper.getWritableDatabase().update(DownloadDBHelper.TABLE_DOWNLOADFILE,
				toValues(downloadFile), "_id=?", new String[] { downloadFile.getId() }) > 0;
	}

	@Override
	public boolean isDownloadFileExist(String fileId) {
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"SELECT _id FROM DOWNLOADFILE_TABLE WHERE _fileID = ?", new String[] { fileId });
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	@Override
	public boolean insertDownloadData(DownloadFile downloadFile) {
		ContentValues values = toValues(downloadFile);
		values.put("_id", downloadFile.getId());
		return helper.getWritableDatabase().insert(DownloadDBHelper.TABLE_DOWNLOADFILE, null, values) != -1;
	}

	@Override
	public boolean deleteDownloadData(String downloadFileId) {
		return helper.getWritableDatabase().delete(DownloadDBHelper.TABLE_DOWNLOADFILE,
				"_id=?", new String[] { downloadFileId }) > 0;
	}

	private ContentValues toValues(DownloadFile file) {
		ContentValues values = new ContentValues();
		values.put("_fileID", file.getFileID());
		values.put("_url", file.getUrl());
		values.put("_savePath", file.getSavePath());
		values.put("_songName", file.getSongName());
		values.put("_album", file.getAlbum());
		values.put("_duration", file.getDuration());
		values.put("_fileTotalSize", file.getFileTotalSize());
		values.put("_fileCurrentSize", file.getFileCurrentSize());
		values.put("_state", file.getState().toString());
		values.put("_fileType", file.getFileType().name());
		values.put("_typeMedia", file.getTypeMedia());
		values.put("_createTime", file.getCreateTime());
		return values;
	}
}
