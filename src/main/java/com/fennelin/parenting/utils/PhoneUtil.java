package com.fennelin.parenting.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fennelin.parenting.utils.gps.AddressTask;
import com.fennelin.parenting.utils.gps.GpsTask;
import com.fennelin.parenting.utils.gps.GpsTask.GpsData;
import com.fennelin.parenting.utils.gps.GpsTaskCallBack;
import com.fennelin.parenting.utils.gps.IAddressTask.MLocation;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

/**
 * 手机的基本信息
 *
 */

public class PhoneUtil {
	public final static String TAG="PhoneUtil";
	/**
	 * Set only when getMacAddress turned Wi-Fi on itself, so that it turns Wi-Fi off again
	 * afterwards.
	 */
	static  boolean flag = false;//判断是否开启wifi
	private static PackageManager pm;
	
	
	
	/**
	 * These static fields stay null until the matching get method fills them.
	 */
	public static String Imei;//IMEI 手机串号
	public static String Model;//机型
	public static String Dmi;//Android版本
	private static String Ip;//手机IP地址
	public static String NetType;
	public static String Snames;//已安装应用程序
	public static String Mac;//MAC地址
	public static String SimNum;//SIM卡串号
	public static String Area;//手机归属地
	public static String Nnum;//手机号码
	public static String Stime;//开始时间
	public static String Etime;//结束时间
	
	private static MLocation location;
	
	/**
	 * Stime is 14 digits, year down to second.
	 */
	public static void getStime(){
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = sf.format(new Date());
		Stime = date;
	}
	
	
	/**
	 * 获取手机信息
	 * 
	 * @param context
	 */
	public static void getInfo(Context context){
		Imei =  ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		Model = Build.MODEL;//手机型号
		Dmi = Build.VERSION.RELEASE;//Android系统版本号
		

		Log.i(TAG, "imei:"+Imei+"Model ="+Model+"Dmi  ="+Dmi);
	}
	public static String  getAllApp(Context mcontext){
		StringBuffer sbf=new StringBuffer();
		List<PackageInfo> onlyAppSet=mcontext.getPackageManager().getInstalledPackages(0);
		for (PackageInfo packageInfo : onlyAppSet) {
			/**
			 * 获取非系统应用程序信息
			 */
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
				
				String name=packageInfo.applicationInfo.loadLabel(mcontext.getPackageManager()).toString().trim();
				sbf.append(name).append(",");
			}
		}
		// Drops the trailing comma. At least one non-system app is assumed to have been appended.
		sbf.deleteCharAt(sbf.length()-1);
		Snames=sbf.toString();
		return sbf.substring(0, sbf.length()-1);
	}


	/**
	 * 1 uses APN, 2 uses Wi-Fi, 3 uses GPS with a 3000 ms timeout. Other values do nothing. A GPS
	 * timeout leaves Area unchanged.
	 */
	public static void CheckNet(int NetType,final Context context) {
		switch (NetType) {
		case 1:
			do_apn(context);
			break;
		case 2:
			do_wifi(context);
			break;
		case 3:
			  new GpsTask(context, new GpsTaskCallBack() {					
					@Override
					public void gpsConnected(GpsData gpsData) {
						do_gps(gpsData, context);
					}

				
					@Override
					public void gpsConnectedTimeOut() {
				
					}
				}, 3000L).execute();	
			break;

		}
	}
	
	/**
	 * 启动apn服务
	 */
	private static void do_apn(Context context){

		// Cleared first so that a failed lookup leaves null instead of an older location.
		location = null;
    	Log.d("test", "开始定位。。。。");
    	 	
    	try {
			location = new AddressTask(context, 1).doApnPost();
			// Area comes from the static MLocation fields, not from the returned object. If the
			// post throws, Area is not updated.
			Area = MLocation.City+" "+MLocation.Country;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    
	}
	/**
	 * 启动gps
	 */
	static void do_gps(final GpsData gpsData,final Context context){

		
		new AsyncTask<Void, Void, String>(){

			@Override
			protected String doInBackground(Void... params) {
				MLocation location = null;
				try {
					// The Activity cast is inside the try, so a non-Activity context ends up as
					// the error text.
					location = new AddressTask((Activity)context, 0).doGpsPost(gpsData.getLatitude(), gpsData.getLongitude());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return (location == null) ? "GPS信息获取错误" : location.toString();
			}
			
			protected void onPreExecute() {
				super.onPreExecute();
			
			};

			@Override
			protected void onPostExecute(String do_gps_result) {
				Log.d("test", "do_gps_result  ="+do_gps_result);
				// Runs on the main thread. A failed lookup stores the error text in Area.
				Area=do_gps_result;
				super.onPostExecute(do_gps_result);
			}			
		}.execute();
       
	}
	/**
	 * 启动wifi服务
	 */
	private static void do_wifi(Context context){
		Log.d("test", "启动WIFI服务。。。。。");
		try {
			new AddressTask(context, 2).doWifiPost();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs even when doWifiPost threw, using whatever the static fields hold.
		Area=MLocation.City+" "+MLocation.Country;
	}
	
	
	/** 
     * 获取手机SIM卡号码 
     */ 
	public static String getSimMessage(Context context) 
    { 
	    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
	    SimNum =telephonyManager.getSubscriberId(); 
	    return SimNum;
    }
	
	public static void setLocation(MLocation location) {
		PhoneUtil.location = location;
	}
	public static MLocation getLocation() {
		return PhoneUtil.location;
	}
    
	
	/**
	 * 获取手机串号imei
	 */
	public static String getImei(Context context)
	{
		return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		

	}
	/**
	 * 手机型号
	 * @return 手机型号
	 */
	public static String getModel	()
	{
		return Build.MODEL;
	}
	/**
	 * Android系统版本号
	 * @return Android系统版本号
	 */
	public static String getDmi(){
		return Build.VERSION.RELEASE;
	}
	/**
	 * 手机网络链接类型
	 * @return 手机网络链接类型
	 */
	public static String getNetType(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		Log.i(TAG, "info:"+info);
		// Returns "" when there is no active network.
		return (info==null ? "" : info.getTypeName());
		
	}
	public static String getSserial(Context context){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return  tm.getSubscriberId();
	}
	
	
	/**
	 * 获取手机的mac地址
	 * @return mac地址
	 */
	public static String getMacAddress(Context context) throws Exception
	{
		 WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		 // Wi-Fi is switched on only for the MAC read and is switched off again if this method
		 // turned it on.
		 if (!wifiManager.isWifiEnabled()){

				wifiManager.setWifiEnabled(true);
				flag = true;
			}
		 WifiInfo info = wifiManager.getConnectionInfo();  
		 String  lmac = info.getMacAddress();		
		 if(flag){
				wifiManager.setWifiEnabled(false);
				flag = false;
			}
		return lmac;
	}
	/**
	 * 获取当前主机IP地址
	 * @return ip地址
	 */
	public static String  getLocalIpAddress()
	{

		Log.i(TAG, "开始获取IP地址：");
		try
		{
			// Returns the first non-loopback address of any interface, in enumeration order, and
			// also stores it in Ip. Returns null if there is none or on SocketException.
			for(Enumeration<NetworkInterface>  enNetI=NetworkInterface.getNetworkInterfaces();enNetI.hasMoreElements();)
			{
				NetworkInterface netI=enNetI.nextElement();
				for(Enumeration<InetAddress>enumIpAddr=netI.getInetAddresses();enumIpAddr.hasMoreElements();)
				{
					InetAddress inetAddress=enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress())
					{
						Log.i(TAG, "inetAddress.getHostAddress().toString() ="+inetAddress.getHostAddress().toString());
						
						return Ip = inetAddress.getHostAddress().toString();
					}
				}
			}}catch(SocketException ex)
			{
				Log.i(TAG, "没获取IP地址："+ex.toString());
					
			}
		return null;
	}
	
}
