package com.fennelin.parenting.utils.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;

/**
 * Waits up to the timeout for a GPS fix and tells the callback the position, or that none came.
 */
public class GpsTask extends AsyncTask<Void, Void, GpsTask.GpsData> implements LocationListener {
	private final LocationManager manager;
	private final GpsTaskCallBack callBack;
	private final long timeout;
	private volatile Location location;

	public GpsTask(Context context, GpsTaskCallBack callBack, long timeout) {
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.callBack = callBack;
		this.timeout = timeout;
	}

	@Override
	protected void onPreExecute() {
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
	}

	@Override
	protected GpsData doInBackground(Void... params) {
		long end = System.currentTimeMillis() + timeout;
		while (location == null && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
		return location == null ? null : new GpsData(location.getLatitude(), location.getLongitude());
	}

	@Override
	protected void onPostExecute(GpsData data) {
		manager.removeUpdates(this);
		if (data == null) {
			callBack.gpsConnectedTimeOut();
		} else {
			callBack.gpsConnected(data);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		this.location = location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	public static class GpsData {
		private final double latitude;
		private final double longitude;

		GpsData(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}
	}
}
