/*
 * Stores album photos in the upload_table of a per-user SQLite database and reads them back.
 * insertData flattens each album's image groups into one row per picture, keeping a numeric string
 * as a file ID and anything else as a url. getAllImages and getTmpEntityByDate read rows into
 * TmpEntity objects, and getMyAlbuInfos regroups those into albums by day and into image groups by
 * exact timestamp. The update methods change one row by its _id, and deleteImages removes every
 * row sharing a timestamp. Each operation gets the database from the helper and closes it before
 * returning.
 */
package com.fennelin.parenting.data.database.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fennelin.parenting.data.bean.MyAlbumInfo;
import com.fennelin.parenting.data.bean.MyImages;
import com.fennelin.parenting.data.database.dao.UploadDBHelper;
import com.fennelin.parenting.utils.Format;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UploadDaoImpl {

	/**
	 * Source of the database for every operation; each method closes what it gets through closeDB.
	 */
	private UploadDBHelper helper;
	private String tag = getClass().getSimpleName();

	public UploadDaoImpl(Context context, String exauserid) {
		helper = new UploadDBHelper(context, exauserid);
	}
	public void insertData(List<MyAlbumInfo> list){
		if(list != null){//相册 
			for(int i = 0; i < list.size(); i++){
				MyAlbumInfo info = list.get(i);
				// The album time is stored as milliseconds in a string, the _createTime key that
				// grouping, deletion and lookup all match exactly; a null album date fails here.
				String date = String.valueOf(info.getDate().getTime());
				if(info.getMyImages() != null){//照片列表
					for(int j = 0; j < info.getMyImages().size(); j++){
						MyImages images = info.getMyImages().get(j);
						String place = images.getPlace();
						String title = images.getTitle();
						if(images.getImgs() != null){//列表下的单张照片
							for(int k = 0; k < images.getImgs().size(); k++){
								String url = images.getImgs().get(k);
								if(url != null){
									// 数字为文件ID，否则为图片地址
									String id;
									// A numeric string goes to _fileID with no url, so "007" is
									// stored as file ID "7"; anything else, such as a path, stays
									// as the url with a null ID.
									try {
										Integer idInt = Integer.valueOf(url);
										id = String.valueOf(idInt);
										url = null;
									} catch (NumberFormatException e) {
										id = null;
									}
									insert(title, date, id, url, place);
								}
							}
						}else{
							// A group without a picture list still gets one row, so its title and
							// place are kept with neither url nor ID.
							insert(title, date, null, null, place);
						}
					}
					
				}
			}
		}
	}
	
	/**
	 * Rows from insertData hold either a url or a file ID. A positive ID stands in for a blank url,
	 * while 0 (unset) and -1 (set by updateImageUrl) give null.
	 */
	private static String imageOf(TmpEntity entity){
		String url = entity.url;
		if((url == null || "".equals(url.trim())) && entity.id > 0){
			url = String.valueOf(entity.id);
		}
		return url == null || "".equals(url.trim()) ? null : url;
	}

	/**
	 * 转化成 MyAlbumInfo 返回
	 * @param dataList
	 * @return
	 */
	public synchronized List<MyAlbumInfo> getMyAlbuInfos(List<TmpEntity> dataList){
		List<MyAlbumInfo> myAlbumInfos = null;
		if(dataList != null){
			myAlbumInfos = new ArrayList<MyAlbumInfo>();
			for(int j = 0; j < dataList.size(); j++){
				TmpEntity entity = dataList.get(j);
				Date date = entity.date;
				if(date != null){
					//看相册编号是否存在
					boolean addMyalbuminfos = true;
					for(int iInt = 0; iInt < myAlbumInfos.size(); iInt++){
						if(Format.getDate(myAlbumInfos.get(iInt).getDate()).equals(Format.getDate(date))){
							boolean addMyImages = true;
							for(int kInt = 0; kInt < myAlbumInfos.get(iInt).getMyImages().size(); kInt++){
								if(date.getTime() == (myAlbumInfos.get(iInt).getMyImages().get(kInt).getDate().getTime())){
									MyImages images = myAlbumInfos.get(iInt).getMyImages().get(kInt);
									// Appends this row's picture to the group already holding the
									// same timestamp; a row with no url and no positive ID adds
									// nothing.
									String url = imageOf(entity);
									if(url != null){
										images.getImgs().add(url);
									}
									myAlbumInfos.get(iInt).getMyImages().set(kInt, images);
									addMyImages = false;
									break;
								}
							}
							// For the first row of a new timestamp within an existing album, the
							// group takes this row's _id, title and place and starts with an empty
							// picture list.
							if(addMyImages){//添加日期
								MyImages images = new MyImages();
								images.setId(entity._id);
								images.setPlace(entity.place);
								images.setTitle(entity.title);
								images.setServerid(entity.serverid);
								List<String> imgsList = new ArrayList<String>();
								images.setImgs(imgsList);
								images.setDate(date);
								myAlbumInfos.get(iInt).getMyImages().add(images);
							}
							addMyalbuminfos = false;
							break;
						}
					}
					// When no album matched, the row starts a new album whose id and serverid come
					// from it, holding one group with this row's picture, if it has one.
					if(addMyalbuminfos){
						MyAlbumInfo albumInfo = null;
						albumInfo = new MyAlbumInfo();
						albumInfo.setId(entity._id);
						albumInfo.setServerid(entity.serverid);
						albumInfo.setDate(date);
						List<MyImages> myImagesList = new ArrayList<MyImages>();
						MyImages images = new MyImages();
						images.setServerid(entity.serverid);
						images.setPlace(entity.place);
						images.setTitle(entity.title);
						images.setId(entity._id);
						images.setDate(date);
						myImagesList.add(images);
						List<String> imgs = new ArrayList<String>();
						String firstUrl = imageOf(entity);
						if(firstUrl != null){
							imgs.add(firstUrl);
						}
						images.setImgs(imgs);
						albumInfo.setMyImages(myImagesList);
						myAlbumInfos.add(albumInfo);
					}
				}
			}
		}
		return myAlbumInfos;
	}
	
	/**
	 *  获取所有照片
	 * @return
	 */
	public List<TmpEntity> getAllImages(){
		SQLiteDatabase database = helper.getDatabase();
		// Newest first by _createTime; every row of the table is returned, and the list is empty
		// when there are none.
		Cursor cursor = database.rawQuery("select * from upload_table order by _createTime desc", null);
		List<TmpEntity> dataList = new ArrayList<TmpEntity>();
		if (cursor != null) {
			if(cursor.isFirst()){
				dataList.add(getDataFromCursor(cursor));
			}else{
				while (cursor.moveToNext()) {
					dataList.add(getDataFromCursor(cursor));
				}
			}
			cursor.close();
			closeDB(database);
		}
		return dataList;
	}
	
	/**
	 * 根据日期删除所有照片，用唯一的DataTime来删除那天的照片
	 * @param date
	 */
	public boolean deleteImages(Date date){
		Log.i(tag, "deleteImages()");
		boolean bln = false;
		if(date != null){
			List<TmpEntity> dataList = getAllImages();
			List<Long> deleteIds = new ArrayList<Long>();
			if(dataList != null){
				for(int i = 0; i < dataList.size(); i++){
					if(dataList.get(i).date.getTime() == date.getTime()){
						deleteIds.add(dataList.get(i)._id);
						Log.i(tag, "deleteImages() -- will delete image's id is:" + dataList.get(i)._id);
					}
				}
			}
			SQLiteDatabase database = helper.getDatabase();
			for(int k = 0; k < deleteIds.size(); k++){
				database.delete("upload_table", "_id=?", new String[]{String.valueOf(deleteIds.get(k))});
			}
			closeDB(database);
			bln = true;
		}
		return bln;
	}
	
	/**
	 * 根据id更新url
	 * @param url 要更新的url
	 * @param id 要更新哪条数据
	 */
	public boolean updateImageUrl(String url, long id){
		Log.i(tag, "updateImageUrl() -- id:" + id);
		SQLiteDatabase database = helper.getDatabase();
		ContentValues values = new ContentValues();
		// -1 marks the row as url-based: imageOf only uses positive IDs, so the new url is shown
		// instead of the old file ID.
		values.put("_fileID", "-1");
		values.put("_url", url);
		int successrows = database.update("upload_table", values, "_id=?", new String[]{String.valueOf(id)});
		boolean bln = false;
		// True when at least one row with this _id was changed.
		if(successrows > 0){
			bln = true;
		}
		closeDB(database);
		return bln;
	}
	
	/**
	 * Sets _serverurl on the row with this _id; returns false when no row has that id.
	 */
	public boolean updateImageServerUrl(String serverurl, long id){
		SQLiteDatabase database = helper.getDatabase();
		ContentValues values = new ContentValues();
		values.put("_serverurl", serverurl);
		int count = database.update("upload_table", values, "_id=?", new String[]{String.valueOf(id)});
		closeDB(database);
		boolean bln = false;
		if(count > 0){
			bln = true;
		}
		return bln;
	}
	
	/**
	 * 根据时间获取列表
	 * @param date
	 * @return
	 */
	public List<TmpEntity> getTmpEntityByDate(Date date){
		// A null date gives null, while a date with no rows gives an empty list.
		if(date == null){
			return null;
		}
		SQLiteDatabase database = helper.getDatabase();
		List<TmpEntity> dataList = new ArrayList<TmpEntity>();
		// Matches _createTime to the exact millisecond string written by insertData.
		Cursor cursor = database.rawQuery("select * from upload_table where _createTime=?", new String[]{String.valueOf(date.getTime())});
		if (cursor != null) {
			if(cursor.isFirst()){
				dataList.add(getDataFromCursor(cursor));
			}else{
				while (cursor.moveToNext()) {
					dataList.add(getDataFromCursor(cursor));
				}
			}
			cursor.close();
			closeDB(database);
		}
		return dataList;
	}
	
	/**
	 * 根据id更新服务器上的相片地址
	 * @param serverurl
	 * @param id
	 * @return
	 */
	public boolean updateServerImageUrl(String serverurl, long id){
		SQLiteDatabase database = helper.getDatabase();
		ContentValues values = new ContentValues();
		values.put("_serverurl", serverurl);
		int count = database.update("upload_table", values, "_id=?", new String[]{String.valueOf(id)});
		closeDB(database);
		boolean bln = false;
		if(count > 0){
			bln = true;
		}
		return bln;
	}
	
	/**
	 * An empty or null _createTime leaves date null, and an empty or null _fileID leaves id at 0;
	 * later code treats both as absent. uploadUrl and serverid are not filled here.
	 */
	private TmpEntity getDataFromCursor(Cursor cursor){
		TmpEntity entity = new TmpEntity();
		String stringDate = cursor.getString(cursor.getColumnIndex("_createTime"));
		String string = cursor.getString(cursor.getColumnIndex("_fileID"));
		String title = cursor.getString(cursor.getColumnIndex("title"));
		String url = cursor.getString(cursor.getColumnIndex("_url"));
		String place = cursor.getString(cursor.getColumnIndex("place"));
		long id = cursor.getLong(cursor.getColumnIndex("_id"));
		entity._id = id;
		if(stringDate != null && !"".equals(stringDate)){
			Date date = new Date(Long.valueOf(stringDate));
			entity.date = date;
		}
		if(string != null && !"".equals(string)){
			entity.id = Integer.valueOf(string);
		}
		entity.title = title;
		entity.url = url;
		entity.place = place;
		return entity;
	}
	
	/**
	 * Values are stored as given, nulls included, so per insertData a row holds either _url or
	 * _fileID; the database is closed after each row.
	 */
	private void insert(String title, String date,
			String id, String url, String place) {
		SQLiteDatabase db = helper.getDatabase();
		ContentValues values = new ContentValues();
		values.put("_createTime", date);
		values.put("title", title);
		values.put("place", place);
		values.put("_url", url);
		values.put("_fileID", id);
		db.insert("upload_table", null, values);
		closeDB(db);
	}
	
	/**
	 * Skips a null or already closed handle, so callers can call it unconditionally.
	 */
	private void closeDB(SQLiteDatabase database){
		if(database != null && database.isOpen()){
			database.close();
		}
	}
	
	/**
	 * One upload_table row: _id is the row key, id the numeric file ID (0 when absent, -1 after
	 * updateImageUrl), and date the creation time.
	 */
	public class TmpEntity{
		public long _id;
		public int id;
		public String url;
		public String uploadUrl;
		public String title;
		public String place;
		public Date date;
		public String serverid;
	}
}
