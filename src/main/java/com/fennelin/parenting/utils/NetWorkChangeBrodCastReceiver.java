package com.fennelin.parenting.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 自定义网络广播接收器
 *
 */
public class NetWorkChangeBrodCastReceiver extends BroadcastReceiver {
	private String tag = getClass().getSimpleName();
   
	/**
	 * When this is null, broadcasts are received but nobody is told.
	 */
	private NetWorkChangeListener listener; 
    
    public NetWorkChangeBrodCastReceiver(NetWorkChangeListener mlistener){
    	listener = mlistener;
    }
	
	
	private ConnectivityManager connectivityManager;
	private NetworkInfo info;
	@Override
	public void onReceive(Context context, Intent intent) {
		String action=intent.getAction();
		boolean isAvail = false;String NetType = null;
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			info = connectivityManager.getActiveNetworkInfo();
			
			// The listener is called on every connectivity broadcast, including loss. With no
			// active or available network it gets false and a null type.
			if (info != null && info.isAvailable()) {  
				isAvail = true;
				NetType = info.getTypeName();
            }
            if (listener != null) {
            	listener.netWorkChange(isAvail, NetType);  
            }
		}
	}
}
