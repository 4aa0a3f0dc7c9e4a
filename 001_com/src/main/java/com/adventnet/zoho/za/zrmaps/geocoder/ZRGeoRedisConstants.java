package com.adventnet.zoho.za.zrmaps.geocoder;

import java.util.Map;

/**
 * Names of the Redis hashes that hold the geo dump: one per geo role, and one per polygon table for
 * each map variant ("DEF", "INDIA", "CHINA").
 */
public interface ZRGeoRedisConstants
{
	public static final Map<Integer, String> GEOROLEVSJEDISMAPNAME = ZRGeocodingConstUtil.initJedisRoleMap();
	/** The Redis sets of the locations of each role that could not be geocoded. */
	public static final Map<Integer, String> GEOROLEVSJEDISUNKNOWNLOCS = ZRGeocodingConstUtil.initJedisUnknownLocDetMap();
	public static final Map<String, String> GEOPOLYTBLVSJEDISMAPNAME_DEF = ZRGeocodingConstUtil.initJedisPolyTblNameMapDef();
	public static final Map<String, String> GEOPOLYTBLVSJEDISMAPNAME_IND = ZRGeocodingConstUtil.initJedisPolyTblNameMapInd();
	public static final Map<String, String> GEOPOLYTBLVSJEDISMAPNAME_CHN = ZRGeocodingConstUtil.initJedisPolyTblNameMapChn();
	public static final Map<String, Map<String, String>> GEOPOLYTBLVSJEDISMAPBYVARIANCE = ZRGeocodingConstUtil.initJedisPolyTblMapByVariance();
}
