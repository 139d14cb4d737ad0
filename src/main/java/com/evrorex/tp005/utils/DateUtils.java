package com.evrorex.tp005.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/** How long ago the time in ms was: 刚刚, N分钟前, N小时前 or N天前. */
	public static String getDiffTime(long time) {
		long minutes = (System.currentTimeMillis() - time) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		return minutes / (24 * 60) + "天前";
	}

	/** The day of the time in ms, as yyyy-MM-dd. */
	public static String getDateToStringdate(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}
}
