/*
 * Handles three buttons on the downloaded-songs screen: delete the selected songs, toggle
 * select-all, and random play. Deletion reads the adapter's map from position to checked flag. For
 * each checked song it removes the local file and the database record, then asks the fragment to
 * reload, which rebuilds the list on another thread. The select-all toggle keeps its state in the
 * label text itself, rewrites every map entry and updates the count on the delete button.
 */
package com.fennelin.parenting.ui.downloaded;

import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.data.database.bll.LocalMusicManager;
import com.fennelin.parenting.utils.play.PlayLogicManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

final class DownloadClickListener implements View.OnClickListener {
	private DownloadedFragment owner;
	DownloadClickListener(DownloadedFragment owner) {
		this.owner = owner;
	}
	
	public final void onClick(View view) {
		int i;
		switch (view.getId()) {
		case R.id.btnDelete:
			Map<Integer, Boolean>  selectMap = this.owner.adapter.getSelectMap();
            int count = 0;
            // The selection is counted before anything is deleted, so an empty selection returns
            // with a toast and nothing on disk or in the database changes. Map keys are read as 0
            // to size-1.
            for (i = 0; i < selectMap.size(); i++) {
                if ((Boolean) selectMap.get(i)) {
                    count++;
                }
            }
            if (count<=0) {
                // The toast asks the user to choose the items to delete first.
                Toast.makeText(this.owner.c(), "请先选择要删除的资源", Toast.LENGTH_SHORT).show();
                return;
            }
            i = 0;
            MusicInfo musicInfo;
            // Walks musicList by index and assumes that map position i is list position i. The
            // list is not changed inside the loop, so the indices stay stable.
            while (i < this.owner.musicList.size()) {
                if ((Boolean) selectMap.get(i)) {
                    musicInfo = (MusicInfo) this.owner.musicList.get(i);
                    String filePath = musicInfo
                            .getLocalUrl();
                    // The file is deleted only when a local path is set, but the database record
                    // is removed in either case, keyed by file ID.
                    if (filePath != null) {
                        new File(filePath).delete();
                    }
                    LocalMusicManager.getInstence()
                            .deleteMusicByFileId(
                                    musicInfo.getFileID());
                }
                i++;
            }
            // A single reload after the whole loop rebuilds the list and the count from the
            // database instead of patching the adapter one item at a time.
            this.owner.loadMusic();
            break;
		case R.id.btnAllDelete:
			HashMap<Integer, Boolean> map = this.owner.adapter.getSelectMap();
            // The label's current text is the toggle state. While it reads select-all, every entry
            // becomes true and the label switches to the invert-selection text. Otherwise every
            // entry becomes false and the label switches back.
            if (this.owner.allText.getText().toString()
                    .equalsIgnoreCase("全选")) {
                this.owner.allDeleteButton
                        .setBackgroundResource(R.drawable.btn_download_selected);
                this.owner.allText.setText("反选");
                for (i = 0; i < map.size(); i++) {
                    map.put(Integer.valueOf(i), Boolean.valueOf(true));
                }
            } else {
                this.owner.allDeleteButton
                        .setBackgroundResource(R.drawable.btn_download_select);
                this.owner.allText.setText("全选");
                for (i = 0; i < map.size(); i++) {
                    map.put(Integer.valueOf(i), Boolean.valueOf(false));
                }
            }
            // Writes the updated map back and redraws the rows so the checkboxes show the new
            // state.
            this.owner.adapter.setSelectMap(map);
            this.owner.adapter.notifyDataSetChanged();
            // Recounts the true entries and shows them as the delete label followed by (n). For
            // example, select-all on 4 rows gives (4) and clearing gives (0).
            int n = 0;
            for (i = 0; i < map.size(); i++) {
                if (((Boolean) map.get(Integer.valueOf(i)))
                        .booleanValue()) {
                    n++;
                }
            }
            this.owner.deleteButton.setText(this.owner.c().getString(R.string.down_delete)
                    + "(" + n + ")");
			break;

        case R.id.liPlay:
                // Random play only applies to mediatype 2. nextInt(musicCount) returns 0 to
                // musicCount-1, so 5 songs gives 0 to 4. With no songs nothing plays, as nextInt(0)
                // would throw IllegalArgumentException.
                if(this.owner.pageIndex==2 && this.owner.musicCount > 0){
                    // The play type is set before the whole list and the chosen start position are
                    // handed to the player and playback starts.
                    PlayLogicManager.newInstance().setPlayType(2);
                    int position = new Random().nextInt(this.owner.musicCount);
                    PlayLogicManager.newInstance().setLoaclMusicInfo(this.owner.musicList, position);
                    PlayLogicManager.newInstance().play();
                }

                break;
		}
	}
}
