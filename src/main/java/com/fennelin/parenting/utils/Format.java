package com.fennelin.parenting.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 将日期转换为指定格式的格串
 */

public class Format {

    /**
     * A new formatter is made on every call, so callers on different threads never share one. The
     * date must not be null.
     */
    public static String getDatetimeMillisecond(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return sdf.format(date);
    }

    public static String getDatetimeMillisecond() {
        return getDatetimeMillisecond(new Date());
    }

    public static String getDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
    /**
     * A null date means the current time. The month is not padded but the day is, so month 3, day
     * 5 gives "3月05日".
     */
    public static String getChinaDate(Date date) {
    	if (date==null) {
    		date=new Date(System.currentTimeMillis());
		}
    	String year=getYear(date);
    	String month=getMonth(date);
    	String day=getDay(date);

    	return year+"年"+month+"月"+day+"日";
    }
    public static String getDate() {
        return getDate(new Date());
    }

    /**
     * A day count of zero or less gives the current time. The 1000L makes the last multiplication
     * long, so 1 day is 86,400,000 ms.
     */
    public static Date getBeforeDate(int day) {
        long lastTimeMillis = System.currentTimeMillis();
        int tempDay = day;
        if (day <= 0) {
            tempDay = 0;
        }
        Date lastDate = new Date(lastTimeMillis - tempDay * 24 * 60 * 60 * 1000L);
        return lastDate;
    }

    public static String getMonth(Date date){
    	if (date!=null) {
	    	SimpleDateFormat sdf = new SimpleDateFormat("M");
	    	return sdf.format(date);
		} else {
			return "";
		}
    }
    public static String getYear(Date date){
    	if (date!=null) {
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
    		return sdf.format(date);
    	}else{
    		return "";
    	}
    }
    public static String getDay(Date date){
    	if (date!=null) {
    		SimpleDateFormat sdf = new SimpleDateFormat("dd");
    		return sdf.format(date);
    	}else{
    		return "";
    	}
    }
    /**
     * The hour is not padded, so 9:05 prints as "9:05".
     */
    public static String getHourAndMinu(Date date){
    	if (date!=null) {
    		SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
    		return sdf.format(date);
    	}else{
    		return "";
    	}
    }
    
    /**
     * Uses the absolute distance, so a future date also reads "以前". A null date gives "". A month
     * counts as 30 days and a year as 360 days.
     */
    public static String getCreateByTime(Date date)
    {
    	
    	String createTime="";
    	if (date!=null) {
    		long now=System.currentTimeMillis();
    		long distance=Math.abs(now-date.getTime());
    		System.out.println(distance);
    		
    		// Anything under one minute, including zero, reads "1分钟以前".
    		if (distance<60*1000L) {
				createTime="1分钟以前";
			} else if(distance>=60*1000L&&distance<1000L*60*60){
				// The long division truncates before BigDecimal sees it, so 119,999 ms gives 1
				// minute.
				int tempTime=new BigDecimal(distance/(1000L*60)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
				createTime=tempTime+"分钟以前";
			}else if(distance>=60*60*1000L&&distance<24*60*60*1000L){
				int tempTime=new BigDecimal(distance/(1000L*60*60)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
				createTime=tempTime+"小时以前";
			}else if(distance>=24*60*60*1000L&&distance<30*24*60*60*1000L){
				int tempTime=new BigDecimal(distance/(1000L*60*60*24)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
				createTime=tempTime+"天以前";
			}else if(distance >= 30*24*60*60*1000L&&distance<360*24*60*60*1000L){
				// 100 days gives 3 months (100 / 30).
				int tempTime=new BigDecimal(distance/(1000L*60*60*24*30)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
				createTime=tempTime+"月以前";
			}else if(distance >= 360*24*60*60*1000L){
				int tempTime=new BigDecimal(distance/(1000L*60*60*24*30*12)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
				createTime=tempTime+"年以前";
			}
    	}
    	return createTime;
    }
}
