package com.fennelin.parenting.utils.gps;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

/**
 * Turns a position into a city and a country with the platform's geocoder. The network and Wi-Fi
 * lookups use the network provider's last known position.
 */
public class AddressTask implements IAddressTask {
	private final Context context;
	/** 0 GPS, 1 APN, 2 Wi-Fi */
	private final int mode;

	public AddressTask(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	@Override
	public MLocation doApnPost() throws Exception {
		return fromLastKnown();
	}

	@Override
	public MLocation doWifiPost() throws Exception {
		return fromLastKnown();
	}

	@Override
	public MLocation doGpsPost(double latitude, double longitude) throws Exception {
		List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
		if (addresses == null || addresses.isEmpty()) {
			return null;
		}
		MLocation.City = addresses.get(0).getLocality();
		MLocation.Country = addresses.get(0).getCountryName();
		return new MLocation();
	}

	private MLocation fromLastKnown() throws Exception {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location == null) {
			return null;
		}
		return doGpsPost(location.getLatitude(), location.getLongitude());
	}
}
