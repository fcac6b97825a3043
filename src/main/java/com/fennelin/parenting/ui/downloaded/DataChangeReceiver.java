/*
 * Broadcast receiver that DownloadListFragment registers. It redraws that fragment's adapter on
 * every matching broadcast, ignores the intent's contents, and does nothing before the adapter
 * exists.
 */
package com.fennelin.parenting.ui.downloaded;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DataChangeReceiver extends BroadcastReceiver
{	 
	  private DownloadListFragment fragment;
	  
	  DataChangeReceiver(DownloadListFragment fragment)
	 {
		 this.fragment = fragment;
	 }
	  
	  @Override
	  public final void onReceive(Context paramContext, Intent paramIntent)
	  {
		  if (fragment.adapter != null)
				fragment.adapter.notifyDataSetChanged();		    	
	  }
}
