/*
 * Estimates today's local dawn and dusk times for a position with an iterative solar model, and
 * uses them to decide whether the device clock is in night hours. updateSunRiseDownTime must run
 * first, because it fills the shared static array that isNowNightMode reads; until then
 * isNowNightMode returns false. Times are whole hours and minutes in the device's default time
 * zone.
 */
package com.tencent.map.navi.utils;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtil {
	//0,1时分2,3时分
	private static int[] sSunRiseDownTime;

	private static int[] getSunRiseOrDownTime(double latitude, double longitude, boolean sunRise) {
		double lat = Math.toRadians(latitude);
		Calendar now = Calendar.getInstance();
		Calendar jan1 = Calendar.getInstance();
		jan1.set(2000, 0, 1);
		// Whole days from 1 January 2000 to now, by integer division of the millisecond gap.
		int day = (int) ((now.getTimeInMillis() - jan1.getTimeInMillis()) / 86400000L);

		// sine of the sun's altitude at the event
		double sinM = Math.sin(Math.toRadians(-0.833));
		double lastTime = 0.0;
		double hourAngle;
		double baseTime;
		// The loop runs until two estimates differ by less than 0.1 degree; lastTime then holds
		// the last but one, in degrees.
		for (double time = 180.0; Math.abs(lastTime - time) >= 0.1; lastTime = time, time = baseTime + hourAngle) {
			// Julian centuries since 2000. Here time is the estimated event moment in degrees of a
			// day, 360 per day, and the first pass starts at 180, which is midday.
			double century = (day + time / 360.0) / 36525.0;
			double meanAnomaly = Math.toRadians(35999.05 * century + 357.528);
			double meanLongitude = 36000.777 * century + 280.46 + Math.sin(meanAnomaly) * 1.915;
			double doubleAnomaly = meanAnomaly * 2.0;
			double eclipticLongitude = Math.toRadians(meanLongitude + Math.sin(doubleAnomaly) * 0.02);
			double declination = Math.asin(Math.sin(Math.toRadians(23.4393 - century * 0.013)) * Math.sin(eclipticLongitude));
			double timeCorrection = time - 180.0 - Math.sin(meanAnomaly) * 1.915 - Math.sin(doubleAnomaly) * 0.02
					+ Math.sin(2.0 * eclipticLongitude) * 2.466 - Math.sin(eclipticLongitude * 4.0) * 0.053;
			// hour angle in degrees
			hourAngle = Math.toDegrees(Math.acos(sinM - Math.tan(lat) * Math.tan(declination)));
			baseTime = time - timeCorrection - longitude;
			if (sunRise) {
				// Sunrise takes the negative hour angle so the next estimate falls before midday;
				// sunset keeps the positive one, which places it after midday.
				hourAngle = -hourAngle;
			}
		}

		// The device's time zone, as isNowNightMode compares with the device's local time.
		double timeZone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;

		// Degrees convert to hours at 15 per hour; e.g. lastTime 97.5 with a +8 h zone gives 6.5 +
		// 8 = 14.5, so hours 14 and minute 30.
		double localTime = lastTime / 15.0 + timeZone;
		int hours = (int) localTime;
		int minute = (int) ((localTime - hours) * 60.0);

		return new int[] {hours, minute};
	}


	private static int[] getDawnOrDarkTime(double latitude, double longitude, boolean sunRise) {
		double lat = Math.toRadians(latitude);
		Calendar now = Calendar.getInstance();
		Calendar jan1 = Calendar.getInstance();
		jan1.set(2000, 0, 1);
		int day = (int) ((now.getTimeInMillis() - jan1.getTimeInMillis()) / 86400000L);

		// sine of the sun's altitude at the event
		double sinM = Math.sin(Math.toRadians(-3.0));
		double lastTime = 0.0;
		double hourAngle;
		double baseTime;
		for (double time = 180.0; Math.abs(lastTime - time) >= 0.1; lastTime = time, time = baseTime + hourAngle) {
			double century = (day + time / 360.0) / 36525.0;
			double meanAnomaly = Math.toRadians(35999.05 * century + 357.528);
			double meanLongitude = 36000.777 * century + 280.46 + Math.sin(meanAnomaly) * 1.915;
			double doubleAnomaly = meanAnomaly * 2.0;
			double eclipticLongitude = Math.toRadians(meanLongitude + Math.sin(doubleAnomaly) * 0.02);
			double declination = Math.asin(Math.sin(Math.toRadians(23.4393 - century * 0.013)) * Math.sin(eclipticLongitude));
			double timeCorrection = time - 180.0 - Math.sin(meanAnomaly) * 1.915 - Math.sin(doubleAnomaly) * 0.02
					+ Math.sin(2.0 * eclipticLongitude) * 2.466 - Math.sin(eclipticLongitude * 4.0) * 0.053;
			// hour angle in degrees
			hourAngle = Math.toDegrees(Math.acos(sinM - Math.tan(lat) * Math.tan(declination)));
			baseTime = time - timeCorrection - longitude;
			if (sunRise) {
				hourAngle = -hourAngle;
			}
		}

		// Offset in hours for the current instant, e.g. 28800000 ms gives 8.0.
		double timeZone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;

		double localTime = lastTime / 15.0 + timeZone;
		int hours = (int) localTime;
		int minute = (int) ((localTime - hours) * 60.0);

		return new int[] {hours, minute};


	}

	public static boolean isNowNightMode() {
		if(sSunRiseDownTime == null || sSunRiseDownTime.length < 4)return false;
		// Both hours being zero counts as unset and also gives false.
		if(sSunRiseDownTime[0] == 0 && sSunRiseDownTime[2] == 0)return false;
		Calendar now = Calendar.getInstance();
		int nowTime = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		int dawnTime = sSunRiseDownTime[0] * 60+ sSunRiseDownTime[1];
		int darkTime = sSunRiseDownTime[2] * 60 + sSunRiseDownTime[3];
		// Night is strictly before dawn or strictly after dusk, to the minute; e.g. with dusk at
		// 19:10, 19:10 is day and 19:11 is night.
		return nowTime < dawnTime || nowTime > darkTime;
	}


	public static void updateSunRiseDownTime(LatLng ll) {
		if(ll==null) return;
		// Both ends use getDawnOrDarkTime, and the true flag selects the morning event.
		int[] dawn = getDawnOrDarkTime(ll.latitude, ll.longitude, true);
		int[] dark = getDawnOrDarkTime(ll.latitude, ll.longitude, false);
		sSunRiseDownTime = new int[]{dawn[0], dawn[1], dark[0], dark[1]};
	}



}
