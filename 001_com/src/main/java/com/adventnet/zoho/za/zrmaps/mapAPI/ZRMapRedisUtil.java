package com.adventnet.zoho.za.zrmaps.mapAPI;

import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.za.zrmaps.geocoder.ZRGeoRedisConstants;
import com.zoho.bi.serverframework.redis.command.RedisAPI;

import java.util.List;

/** Keeps, per geo role, the set of locations maps met that could not be geocoded, to extend the geo data with. */
public class ZRMapRedisUtil implements ZRGeoRedisConstants
{
	public static void updateUnknownDataInRedis(List<String> unknownLocs, List<String> validLocs, Integer geoRole) throws Exception
	{
		String key = geoRole == null ? null : GEOROLEVSJEDISUNKNOWNLOCS.get(geoRole);
		if(key != null && !unknownLocs.isEmpty())
		{
			RedisAPI.sadd(RedisConstants.GEODATADUMP, key, unknownLocs);
		}
	}
}
