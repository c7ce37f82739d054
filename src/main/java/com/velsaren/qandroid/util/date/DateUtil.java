package com.velsaren.qandroid.util.date;

import com.velsaren.qandroid.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and day arithmetic; days are "yyyy-MM-dd".
 */
public class DateUtil {

	private static final String DAY = "yyyy-MM-dd";
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	public static String format(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// Each call builds its own SimpleDateFormat, so calls from several threads share no
		// formatter state.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** null when text is empty or does not match pattern. */
	public static Date parse(String text, String pattern) {
		if (StringUtil.isEmpty(text)) {
			return null;
		}
		try {
			// The formatter is lenient by default, so "2020-02-30" becomes 2020-03-01. Text after
			// a match is ignored.
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** The day offset days after date (today when date is empty). */
	public static String getDate(String date, int offset) {
		// A date that does not parse falls back to today. Offset may be negative, and "2020-12-31"
		// with 1 gives "2021-01-01".
		Calendar calendar = Calendar.getInstance();
		Date day = parse(date, DAY);
		if (day != null) {
			calendar.setTime(day);
		}
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		return format(calendar.getTime(), DAY);
	}

	public static String getDateByWeek(String date, int offset) {
		return getDate(date, offset);
	}

	/** "周一" ... for a day "yyyy-MM-dd"; "" when it is no such day. */
	public static String getDayOfWeek(String date) {
		Date day = parse(date, DAY);
		if (day == null) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(day);
		// DAY_OF_WEEK runs from 1 for Sunday to 7, and WEEK starts at index 0 for Sunday, hence
		// the -1.
		return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	public static String getDatetime(long time) {
		return format(new Date(time), DAY);
	}

	public static String getDatetime1(long time) {
		return format(new Date(time), "yyyy.MM.dd");
	}

	public static String getTimestampDatetime(long time) {
		return format(new Date(time), "yyyy-MM-dd HH:mm:ss");
	}

	public static String getTimestampDatetime(String time) {
		// Text that isNumber accepts is read as milliseconds since the epoch. Other text comes
		// back unchanged, and null becomes "".
		if (!StringUtil.isEmpty(time) && StringUtil.isNumber(time)) {
			return getTimestampDatetime(Long.parseLong(time.trim()));
		}
		return time == null ? "" : time;
	}

	/** "MM-dd,HH:mm" from "yyyy-MM-dd HH:mm[:ss]". */
	public static String getSpecialTime(String matchTime) {
		// Needs at least 16 chars or substring throws. "2020-05-06 19:30:00" gives "05-06,19:30".
		return matchTime.substring(5, 10) + "," + matchTime.substring(11, 16);
	}
}
