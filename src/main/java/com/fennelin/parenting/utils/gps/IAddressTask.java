package com.fennelin.parenting.utils.gps;

/**
 * Looks up where the phone is, by the mobile network, by a GPS fix or by Wi-Fi.
 */
public interface IAddressTask {

	MLocation doApnPost() throws Exception;

	MLocation doGpsPost(double latitude, double longitude) throws Exception;

	MLocation doWifiPost() throws Exception;

	/**
	 * The last place found is also kept in the static fields.
	 */
	class MLocation {
		public static String City;
		public static String Country;

		@Override
		public String toString() {
			return City + " " + Country;
		}
	}
}
