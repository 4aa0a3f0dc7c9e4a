package com.adventnet.zoho.db.util;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The time zones a user can choose: TIMEZONE_MAP maps each zone id to its label, e.g.
 * "(GMT+05:30) Asia/Kolkata", in the order of their offsets; CONN_TIMEZONE_DETS lists them as
 * {timeZoneKey, timeZoneValue} for the connector setup screens.
 */
public class ZDBTimeZoneUtil
{
	public static final Map<String, String> TIMEZONE_MAP = buildTimeZoneMap();
	public static final JSONArray CONN_TIMEZONE_DETS = buildTimeZoneDets();

	private static Map<String, String> buildTimeZoneMap()
	{
		final Instant now = Instant.now();
		List<String> ids = new ArrayList<String>(ZoneId.getAvailableZoneIds());
		ids.add("GMT");
		Collections.sort(ids, (a, b) -> {
			int c = Integer.compare(ZoneId.of(a).getRules().getOffset(now).getTotalSeconds(), ZoneId.of(b).getRules().getOffset(now).getTotalSeconds());
			return c != 0 ? c : a.compareTo(b);
		});
		Map<String, String> map = new LinkedHashMap<String, String>();
		for(String id : ids)
		{
			ZoneOffset off = ZoneId.of(id).getRules().getOffset(now);
			map.put(id, "(GMT" + ("Z".equals(off.getId()) ? "" : off.getId()) + ") " + id);
		}
		return Collections.unmodifiableMap(map);
	}

	private static JSONArray buildTimeZoneDets()
	{
		JSONArray arr = new JSONArray();
		for(Map.Entry<String, String> e : TIMEZONE_MAP.entrySet())
		{
			arr.put(new JSONObject().put("timeZoneKey", e.getKey()).put("timeZoneValue", e.getValue()));
		}
		return arr;
	}
}
