package com.adventnet.zoho.db.schedule;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NMap;
import com.adventnet.zoho.db.i18n.I18NAPI;

/**
 * Schedules as their users read them. A repetition is written "H,M_daily" (every day at H:M),
 * "N_hours" or "N_minutes" (every N hours or minutes), "HMM_weekly_D" (on week day D at H:MM) or
 * "H,M_monthly_..." (every month).
 */
public class ZDBMailScheduleController
{
	public static String getUserReadableSchedulePeriod(ZDBRequest req, String repetition, String timeZone)
	{
		I18NMap i18n = I18NAPI.get(req);
		String[] parts = repetition.split("_");
		if(parts.length < 2)
		{
			return repetition;
		}
		switch(parts[1])
		{
			case "daily":
				return i18n.f("zrpt.schedule.readable.daily", time(parts[0]), timeZone);
			case "hours":
				return i18n.f("zrpt.schedule.readable.hours", parts[0]);
			case "minutes":
				return i18n.f("zrpt.schedule.readable.minutes", parts[0]);
			case "weekly":
				String hm = parts[0].length() > 2 ? parts[0].substring(0, parts[0].length() - 2) + "," + parts[0].substring(parts[0].length() - 2) : "0," + parts[0];
				return i18n.f("zrpt.schedule.readable.weekly", parts.length > 2 ? parts[2] : "", time(hm), timeZone);
			case "monthly":
				return i18n.f("zrpt.schedule.readable.monthly", time(parts[0]), timeZone);
			default:
				return repetition;
		}
	}

	/**
	 * "6,0" as "06:00".
	 */
	private static String time(String hm)
	{
		String[] t = hm.split(",");
		int h = Integer.parseInt(t[0].trim());
		int m = t.length > 1 ? Integer.parseInt(t[1].trim()) : 0;
		return String.format("%02d:%02d", h, m);
	}
}
