/*
 * Callback for a GPS connection attempt: either a timeout or GpsTask.GpsData.
 */
package com.fennelin.parenting.utils.gps;

public interface GpsTaskCallBack {
	
	 public void gpsConnectedTimeOut();
	 
	 public void gpsConnected(GpsTask.GpsData gps);
	 

}
