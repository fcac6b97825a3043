/*
 * Handles the two buttons of the download list's delete bar. The delete button counts the selected
 * rows in the adapter's selection map and shows a toast when there are none. Otherwise it removes
 * each selected DownloadFile through the fragment, deletes its file on disk and refreshes the
 * list. The select-all button uses its label text as state to set or clear every entry. It then
 * rewrites the delete button label with the new selected count.
 */
package com.fennelin.parenting.ui.downloaded;

import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.manager.service.download.DownloadFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class ActionClickListener implements android.view.View.OnClickListener
{
	 private DownloadListFragment fragment;
	 
	 ActionClickListener(DownloadListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v)
	 {
		 int index = 0;
		 switch (v.getId())
		 {
		 case R.id.btnDelete:
		 {
			 Map<Integer, Boolean> selectMap = fragment.adapter.getSelectMap();
			 int count = 0;
			 // The map's keys must run from 0 to size minus 1, each with a value, because get(i)
			 // is unboxed directly.
			 for (int i = 0; i < selectMap.size(); i++)
			 {
				 if (selectMap.get(i))
					 count++;
			 }
			 if (count <= 0)
			 {
				 Toast.makeText(fragment.getActivity(), "请先选择要删除的资源", 0).show();
				 break;
			 }
			 // Row i in the selection map must refer to downloadFiles.get(i), since both are
			 // walked by the same index.
			 for (; index < fragment.downloadFiles.size(); index++)
			 {
				 if (selectMap.get(index))
				 {
					 DownloadFile file = fragment.downloadFiles.get(index);
					 fragment.deleteFile(file);
					 String savePath = file.getSavePath();
					 // The download record is removed first; a null save path skips only the disk
					 // delete.
					 if (savePath != null)
						 new File(savePath).delete();
				 }
			 }
			 // Rebuilds the list from the engine's current downloading files after all deletions.
			 fragment.refreshDownloadList();
			 break;
		 }
		 case R.id.btnAllDelete:
		 {
			 HashMap<Integer, Boolean> localHashMap = fragment.adapter.getSelectMap();
			 // The label acts as the toggle state: 全选 selects everything and switches the label to
			 // 反选, and any other text clears everything.
			 if (fragment.allText.getText().toString().equalsIgnoreCase("全选"))
			 {
				 fragment.allDeleteButton.setBackgroundResource(R.drawable.btn_download_selected);
				 fragment.allText.setText("反选");
				 for (; index < localHashMap.size(); index++)
				 {
					 localHashMap.put(index, true);
				 }
			 }
			 else
			 {
				 fragment.allDeleteButton.setBackgroundResource(R.drawable.btn_download_select);
				 fragment.allText.setText("全选");
				 for (int k = 0; k < localHashMap.size(); k++)
				 {
					 localHashMap.put(k, false);
				 }
			 }
			 fragment.adapter.setSelectMap(localHashMap);
			 fragment.adapter.notifyDataSetChanged();
			 int n = 0;
			 for (int m = 0; m < localHashMap.size(); m++)
			 {
				 if (localHashMap.get(m))
					 n++;
			 }
			 // For example, with 3 of 5 rows selected the button shows the down_delete string
			 // followed by (3).
			 StringBuilder builder = new StringBuilder(String.valueOf(fragment.getActivity().getString(R.string.down_delete)));
			 builder.append("(").append(n).append(")");
			 fragment.deleteButton.setText(builder.toString());
			 break;
		 }
		 default:
			 break;
		 }
	 }
}
