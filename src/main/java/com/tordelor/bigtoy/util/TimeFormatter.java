/*
 * Turns a "yyyy/MM/dd HH:mm" timestamp into a relative-age string from the app's resources.
 */
package com.tordelor.bigtoy.util;

import android.text.TextUtils;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TimeFormatter {
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
	
	public static String formatRelativeTime(String pastTimeStr){
		if(TextUtils.isEmpty(pastTimeStr)){
			return ToysApplication.instance.getString(R.string.time_recent);
		}
		String desc = null;
		long pastTime = 0;
		long diff = 0;
		try{
			long currentTime = System.currentTimeMillis();
			pastTime = dateFormat.parse(pastTimeStr).getTime();
			// A time at or after now becomes a 1 ms difference, so it reads as recent instead of
			// giving the null of an unparsable time.
			diff = (currentTime - pastTime) <= 0? 1: currentTime - pastTime;
		}catch(ParseException e){
			// an unparsable time leaves diff at 0 and yields null
		}
		
		if(diff > 0){
			if(diff <= 60000L){
				desc = ToysApplication.instance.getString(R.string.time_recent);
			}else{
				// Each unit comes from integer division of the previous one, with inclusive
				// limits: 90 minutes gives mins 90 and then hours 1 (time_h); 45 days gives days
				// 45 and then months 1 (time_M).
				long mins = diff/60L/1000L;
				if(mins <= 60){
					desc = ToysApplication.instance.getString(R.string.time_m,mins);
				}else{
					long hours = mins/60L;
					if(hours <= 24){
						desc = ToysApplication.instance.getString(R.string.time_h,hours);
					}else{
						long days = hours/24L;
						if(days <= 30){
							desc = ToysApplication.instance.getString(R.string.time_d,days);
						}else{
							long months = days/30L;
							desc = ToysApplication.instance.getString(R.string.time_M,months);
						}
					}
				}
			}
			
		}
		
		return desc;
	}
	
}
