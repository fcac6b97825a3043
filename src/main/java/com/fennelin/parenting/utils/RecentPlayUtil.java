/*
 * Keeps an in-memory list of recently played local and online songs, at most 20, and mirrors it to
 * a serialized cache file. addPlay loads the list through getRecenPlays, wraps the played object
 * in a RecentPlay and passes it to addToList. addToList moves a repeat to the end or appends a new
 * entry, then rewrites the whole list with writeObject. readObject and writeObject build the same
 * file name from getFilePath.
 */
package com.fennelin.parenting.utils;

import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.data.bean.OlSongVO;
import com.fennelin.parenting.data.bean.RecentPlay;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class RecentPlayUtil {

	public static final String MODEL_CHACHE = "model_cache";
	private static List<RecentPlay> mRecenPlays;
	
	public static List<RecentPlay> getRecenPlays() {
		// An empty list is treated like an unloaded one and read again from disk. readObject
		// catches its own errors and returns null, so this method can still return null.
		if(mRecenPlays == null || mRecenPlays.size()==0) {
			try {
				mRecenPlays = readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mRecenPlays;
	}
	
	
	public static void addPlay(Object object) {
		mRecenPlays = getRecenPlays();
		if (mRecenPlays == null) {
			mRecenPlays = new ArrayList<RecentPlay>();
		}
		
		RecentPlay recentPlay = null;
		// Any object that is not a MusicInfo is cast to OlSongVO, so other types throw
		// ClassCastException here.
		if (object instanceof MusicInfo) {
			recentPlay = new RecentPlay((MusicInfo)object, 0, false);
			String message = "addPlay :" + recentPlay.getMusicInfo().getTitle();
		}else {
			recentPlay = new RecentPlay((OlSongVO)object, 0, true);
			String message = "addPlay :" + recentPlay.getOlSongVO().getSong();

		}
		
		addToList(recentPlay, object instanceof OlSongVO);
	}
	
	/**
	 * Matches online songs by gid and local songs by id, skipping entries of the other kind. If
	 * several entries match, the last one found is replaced.
	 */
	private static void addToList(RecentPlay recentPlay, boolean isOlSong){
		if (mRecenPlays != null) {
			boolean isHave=false;
			int positon = -1;
			for (int i = 0; i < mRecenPlays.size(); i++) {
				RecentPlay p=mRecenPlays.get(i);
				if (isOlSong) {
					if (p.getOlSongVO()==null) {
						continue;
					}
					if (p.getOlSongVO().getGid().equals(recentPlay.getOlSongVO().getGid())) {
						positon = i;
						isHave=true;
					}
				}else {
					if (p.getMusicInfo()==null) {
						continue;
					}

					if (p.getMusicInfo().getId() == recentPlay.getMusicInfo().getId()) {
						positon = i;
						isHave=true;
					}
				}
			}
			
			// A repeat moves to the end and every sort number is rewritten as 1..n, so the end of
			// the list holds the latest play.
			if (isHave) {
				mRecenPlays.remove(positon);
				mRecenPlays.add(recentPlay);
				for (int i = 0; i < mRecenPlays.size(); i++) {
					mRecenPlays.get(i).setSortNum(i + 1);
				}
			} else {
				recentPlay.setSortNum(mRecenPlays.size() + 1);
				mRecenPlays.add(recentPlay);
			}
			
			// Only the oldest entry is dropped, and sort numbers are not rewritten. For example,
			// 20 entries plus a new one leave sort numbers 2 to 21.
			if (mRecenPlays.size() > 20) {
				mRecenPlays.remove(0);
			}
			
			try {
				writeObject(mRecenPlays);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void writeObject(Object object) {
		FileOutputStream fileout = null;
		ObjectOutputStream objectOut = null;
		File file = new File(getFilePath() + File.separator + "recenPlay.cache");
		if (file.exists()) {
			file.delete();
		}else if (file.getParentFile() != null) {
			// create the parent directory, not a directory in place of the cache file
			file.getParentFile().mkdirs();
		}
		// If a stage fails, it logs the error, closes what was opened and returns without writing.
		try{
			fileout = new FileOutputStream(file);
		}catch(Exception e1){
			e1.printStackTrace();
			try {
				if (objectOut != null) {
					objectOut.close();
				}

				if (fileout != null) {
					fileout.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			return ;
		}


		try {
			objectOut = new ObjectOutputStream(fileout);
		}catch(Exception e1) {
			e1.printStackTrace();
			try {
				if (objectOut != null) {
					objectOut.close();
				}

				if (fileout != null) {
					fileout.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			return ;
		}

		try {
			objectOut.writeObject(object);
		} catch (Exception e1) {
			e1.printStackTrace();
		}finally {

			try {
				if (objectOut != null) {
					objectOut.close();
				}

				if (fileout != null) {
					fileout.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
	
	public static List<RecentPlay> readObject() {
		FileInputStream streamIn = null;
		ObjectInputStream objectIn = null;
		List<RecentPlay> cacheData = null;
		
		try {
			streamIn = new FileInputStream(new File(getFilePath()+File.separator+"recenPlay.cache"));
			objectIn = new ObjectInputStream(streamIn);
			// A file that does not hold a List makes this cast fail. That failure is caught like
			// any read error, and the method returns null.
			cacheData = (List<RecentPlay>)objectIn.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (streamIn != null) {
					streamIn.close();
				}
				if (objectIn != null) {
					objectIn.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return cacheData;
	}
	
	
	public static String getFilePath() {
		return null;
	}


	/**
	 * List.remove uses RecentPlay equality, then the remaining entries are renumbered and the file
	 * is rewritten. This does nothing if the list was never loaded.
	 */
	public static void removeRecentPlay(RecentPlay recentPlay) {
		if(mRecenPlays!=null && recentPlay!=null){
			mRecenPlays.remove(recentPlay);
			for (int i = 0; i < mRecenPlays.size(); i++) {
				mRecenPlays.get(i).setSortNum(i + 1);
			}
			writeObject(mRecenPlays);
		}

	}

}
