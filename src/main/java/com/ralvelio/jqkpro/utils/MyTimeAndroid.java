/*
 * Measures the gap between timestamp strings through a lazily created singleton. getTime builds
 * the formatter, captures the current time and parses it into both time1 and time2, so the first
 * calculate gives zeros. Each returnX call parses its arguments, runs calculate on time2 minus
 * time1 and returns one component; the Date fields, format and diffHours are static and shared by
 * all callers.
 */
package com.ralvelio.jqkpro.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyTimeAndroid {
	public static long diffHours;

	public static Date time1, time2;
	public static long diff;
	static SimpleDateFormat format;
	private static MyTimeAndroid time;
	public static String currentTime;// hour date/month/year
	public static String typeFormat = "HH:mm dd/MM/yyyy";
	
	public long diffDays;
	public long diffMinutes;
	public long diffSeconds;

	public static MyTimeAndroid getTime() {
		if (time == null) {
			time = new MyTimeAndroid();
			format = new SimpleDateFormat(typeFormat);
			time.getCurrentTime();
			try {
				time1 = format.parse(currentTime);
				time2 = format.parse(currentTime); // current date
				time.calculate();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return time;
	}

	public String getCurrentTime() {
		Calendar cal = Calendar.getInstance();
		// format must already be set by getTime or setFormat, or this throws NullPointerException.
		return currentTime = format.format(cal.getTime()).toString();
	}

	public void setFormat(int typeFM) {
		switch (typeFM) {
		case 0:
			typeFormat = "HH:mm dd/MM/yyyy";
			break;
		case 1:
			typeFormat = "yyyy-MM-dd";
			break;
		case 2:
			typeFormat = "HH:mm:ss";
			break;
		default:
			typeFormat = "yyyy-MM-dd HH:mm:ss";
			break;
		}
		// Only the pattern for later parsing changes; time1 and time2 keep their Date values.
		format = new SimpleDateFormat(typeFormat);
	}

	public void calculate() {
		diff = time2.getTime() - time1.getTime();
		// Each unit is taken modulo the next larger one: 90061000 ms gives 1 s, 1 min, 1 h and 1
		// day; a negative diff gives negative parts.
		diffSeconds = diff / 1000 % 60; // tinh giay
		diffMinutes = diff / (60 * 1000) % 60; // tinh phut
		diffHours = diff / (60 * 60 * 1000) % 24;// tinh gio
		diffDays = diff / (24 * 60 * 60 * 1000);// tinh ngay
	}

	/**
	 * Compares against time2 as last set, which is the first getTime moment unless a two-argument
	 * call replaced it, not the live clock.
	 */
	public long returnHours(String oldTime) throws ParseException { // time,
																	// so sanh
																	// voi hien
																	// tai
		time1 = format.parse(oldTime);
		calculate();
		return diffHours;
	}

	public long returnHours(String t1, String t2) throws ParseException {// tra
																			// ve<br>
		// time1, time2<br>
		time1 = format.parse(t1);
		time2 = format.parse(t2);
		calculate();
		return diffHours;
	}

	public long returnDays(String oldTime) throws ParseException { // time, so
																	// sanh
																	// voi hien
																	// tai
		time1 = format.parse(oldTime);
		calculate();
		return diffDays;
	}

	public long returnDays(String t1, String t2) throws ParseException {// tra
																			// ve<br>
		// time1, time2<br>
		time1 = format.parse(t1);
		time2 = format.parse(t2);
		calculate();
		return diffDays;
	}

	public long returnMinutes(String oldTime) throws ParseException { // time,
																		// so
																		// sanh
																		// voi
																		// hien
																		// tai
		time1 = format.parse(oldTime);
		calculate();
		return diffMinutes;
	}

	public long returnMinutes(String t1, String t2) throws ParseException { // tra
																				// ve<br>
		// time1, time2<br>
		time1 = format.parse(t1);
		time2 = format.parse(t2);
		calculate();
		return diffMinutes;
	}

	/**
	 * The first two patterns parse no seconds, so under them diffSeconds is 0.
	 */
	public long returnSeconds(String oldTime) throws ParseException { // time,
																		// so
																		// sanh
																		// voi
																		// hien
																		// tai
		time1 = format.parse(oldTime);
		calculate();
		return diffSeconds;
	}

	public long returnSeconds(String t1, String t2) throws ParseException {// tra
																			// ve<br>
		// time1, time2<br>
		time1 = format.parse(t1);
		time2 = format.parse(t2);
		calculate();
		return diffSeconds;
	}
}
