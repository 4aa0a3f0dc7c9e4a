/*
 * Loads the geo tables of the geo data space into Redis hashes under the GEODATADUMP name space.
 * Each public method reads its tables through fetch and builds string maps in memory. It writes
 * each map with one hmset, skipping the write when the map is empty, and appends a count line to
 * the caller's response text. updateRedisDump and updatePolygonDataTORedis end by setting a done
 * flag, which they leave unset if an earlier read or write throws. The methods share no state, so
 * they can be called in any order.
 */
package com.adventnet.zoho.db.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.db.security.ZDBSecurityConstants;
import com.adventnet.zoho.za.zrmaps.geocoder.ZRGeoRedisConstants;
import com.adventnet.zoho.za.zrmaps.geocoder.ZRGeocodingConstants;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Copies the geo data of the geo data space (the tables GeoDBDumpController loads) into the Redis
 * hashes of the GEODATADUMP name space that the map charts read: the prepared dumps (rediskey,
 * redisvalue) of each geo role, the countries with their states, the polygons of each map variant
 * and the locations that are invalid in a variant.
 */
public class RedisGeoAPI implements ZRGeocodingConstants, ZRGeoRedisConstants
{
	/**
	 * Maps each source table to its target hash. Insertion order fixes the order in which the
	 * dumps are loaded and reported, and the zip codes are the only entry that can be skipped.
	 */
	private static final Map<String, String> DUMP_TABLE_VS_HASH = new LinkedHashMap<String, String>();
	static
	{
		DUMP_TABLE_VS_HASH.put("zrgeoredisdump", "REDISGEOMAP");
		DUMP_TABLE_VS_HASH.put("zrgeorediscontinentdump", "REDISGEOCONTINENT");
		DUMP_TABLE_VS_HASH.put("zrgeorediscountrydump", "REDISGEOCOUNTRY");
		DUMP_TABLE_VS_HASH.put("zrgeoredisstatedump", "REDISGEOSTATEPROVINCE");
		DUMP_TABLE_VS_HASH.put("zrgeorediscountydump", "REDISGEOCOUNTY");
		DUMP_TABLE_VS_HASH.put("zrgeorediscitydump", "REDISGEOCITY");
		DUMP_TABLE_VS_HASH.put("zrgeorediszipcodedump", "REDISGEOZIPCODE");
		DUMP_TABLE_VS_HASH.put("zrgeoredisairportdump", "REDISGEOAIRPORT");
	}

	private static List<Object[]> fetch(String table, String[] cols) throws Exception
	{
		// The statement is built from table and column names that come from constants, and it runs
		// as the geo data space user.
		return SQLQueryAPI.getAsListOfArray("select " + String.join(",", cols) + " from " + table, new RptSQLAdapter(ZDBSecurityConstants.CURRENT_GEODBUSER));
	}

	private static String str(Object value)
	{
		// Null cells become empty strings, so no map or JSON value is ever null.
		return value == null ? "" : value.toString();
	}

	/** The prepared dumps of every role; the zip codes only when updateZipcode. */
	public static void updateRedisDump(StringBuilder responseTxt, Boolean updateZipcode) throws Exception
	{
		for(Map.Entry<String, String> e : DUMP_TABLE_VS_HASH.entrySet())
		{
			// updateZipcode is unboxed here, so it must not be null.
			if(!updateZipcode && e.getValue().equals("REDISGEOZIPCODE"))
			{
				continue;
			}
			Map<String, String> values = new HashMap<String, String>();
			for(Object[] row : fetch(e.getKey(), new String[]{"rediskey", "redisvalue"}))
			{
				// A repeated rediskey keeps the value of the last row read.
				values.put(str(row[0]), str(row[1]));
			}
			if(!values.isEmpty())
			{
				RedisAPI.hmset(RedisConstants.GEODATADUMP, e.getValue(), values);
			}
			responseTxt.append(e.getValue()).append(" : ").append(values.size()).append(" entries loaded\n");
		}
		// The flag is set after every hash is written, and it is set even when all the tables were
		// empty.
		RedisAPI.set(RedisConstants.GEODATADUMP, "DATA_DUMPED", "true");
	}

	/** The countries (by name and id) and their states, from zrgeocountrystatenamemap. */
	public static void updateCountrySateMapDet(StringBuilder responseTxt) throws Exception
	{
		String[] cols = GEODUMPFILE_COLSLIST.get("zrgeocountrystatenamemap");
		Map<String, String> countryNameVsId = new HashMap<String, String>();
		Map<String, String> countryDet = new HashMap<String, String>();
		Map<String, String> stateIdMap = new HashMap<String, String>();
		Map<String, String> stateDet = new HashMap<String, String>();
		Map<String, JSONArray> countryStates = new HashMap<String, JSONArray>();
		for(Object[] row : fetch("zrgeocountrystatenamemap", cols))
		{
			// Column positions are fixed. The list must name, in order: state name, state id,
			// state lat, state lng, country name, ISO alpha-2, ISO alpha-3, feature code, country
			// id, country lat and country lng.
			String stateName = str(row[0]), stateId = str(row[1]), countryName = str(row[4]), countryId = str(row[8]);
			countryNameVsId.put(countryName.toLowerCase(), countryId);
			// A country's entry repeats once per state row and each row overwrites the last, so
			// the final row of a country decides its details.
			countryDet.put(countryId, new JSONObject().put("name", countryName).put("iso_alpha2", str(row[5])).put("iso_alpha3", str(row[6])).put("lat", str(row[9])).put("lng", str(row[10])).toString());
			// States are keyed by country id and lowercased name, so Texas in country 12 becomes
			// 12_texas.
			stateIdMap.put(countryId + "_" + stateName.toLowerCase(), stateId);
			stateDet.put(stateId, new JSONObject().put("name", stateName).put("lat", str(row[2])).put("lng", str(row[3])).put("fcode", str(row[7])).put("countrygeonameid", countryId).toString());
			// One name is appended per row, so a state that is listed twice appears twice in its
			// country's array.
			countryStates.computeIfAbsent(countryId, k -> new JSONArray()).put(stateName);
		}
		if(!countryNameVsId.isEmpty())
		{
			RedisAPI.sadd(RedisConstants.GEODATADUMP, "REDISCOUNTRYSET", new ArrayList<String>(countryNameVsId.keySet()));
			RedisAPI.hmset(RedisConstants.GEODATADUMP, "REDISCOUNTRYNAMEVSGEOIDMAP", countryNameVsId);
			RedisAPI.hmset(RedisConstants.GEODATADUMP, "REDISCOUNTRYGEOIDDETMAP", countryDet);
			RedisAPI.hmset(RedisConstants.GEODATADUMP, "REDISCOUNTRYSTATEGEOIDMAP", stateIdMap);
			RedisAPI.hmset(RedisConstants.GEODATADUMP, "REDISCOUNTRYSTATEDET", stateDet);
			Map<String, String> statesByCountry = new HashMap<String, String>();
			for(Map.Entry<String, JSONArray> e : countryStates.entrySet())
			{
				statesByCountry.put(e.getKey(), e.getValue().toString());
			}
			RedisAPI.hmset(RedisConstants.GEODATADUMP, "REDISCOUNTRYSTATEMAP", statesByCountry);
		}
		// The counts are distinct lowercased country names and distinct state ids, not rows.
		responseTxt.append("Countries : ").append(countryNameVsId.size()).append(", states : ").append(stateDet.size()).append(" loaded\n");
	}

	/** The polygons of each map variant: id to {polygon, props}. */
	public static void updatePolygonDataTORedis(StringBuilder responseTxt) throws Exception
	{
		for(Map.Entry<String, Map<String, String>> variant : GEOPOLYTBLVSJEDISMAPBYVARIANCE.entrySet())
		{
			for(Map.Entry<String, String> tableVsHash : variant.getValue().entrySet())
			{
				// The column list must start with the id and the polygon and end with the props. A
				// table is read once for each variant that lists it.
				String[] cols = GEODUMPPOLYGON_COLSLIST.get(tableVsHash.getKey());
				int variantIdx = java.util.Arrays.asList(cols).indexOf("variant");
				Map<String, String> values = new HashMap<String, String>();
				for(Object[] row : fetch(tableVsHash.getKey(), cols))
				{
					// Tables without a variant column hold the same polygons for every variant.
					if(variantIdx < 0 || variant.getKey().equalsIgnoreCase(str(row[variantIdx])))
					{
						// The variant match ignores case, and a repeated id keeps the last
						// matching row.
						values.put(str(row[0]), new JSONObject().put("polygon", str(row[1])).put("props", str(row[cols.length - 1])).toString());
					}
				}
				if(!values.isEmpty())
				{
					RedisAPI.hmset(RedisConstants.GEODATADUMP, tableVsHash.getValue(), values);
				}
				responseTxt.append(tableVsHash.getValue()).append(" : ").append(values.size()).append(" polygons loaded\n");
			}
		}
		RedisAPI.set(RedisConstants.GEODATADUMP, "POLY_DATA_DUMPED", "true");
	}

	/** The locations each variant does not show: variant to the comma separated geo ids. */
	public static void updateInvalidLocByVariantToRedis(StringBuilder responseTxt) throws Exception
	{
		Map<String, StringBuilder> byVariant = new HashMap<String, StringBuilder>();
		for(Object[] row : fetch("zrgeoinvalidlocbyvariant", GEODUMPFILE_COLSLIST.get("zrgeoinvalidlocbyvariant")))
		{
			StringBuilder ids = byVariant.computeIfAbsent(str(row[0]), k -> new StringBuilder());
			// A comma goes only between ids: rows (a,10), (a,11), (b,12) give a → "10,11" and b →
			// "12". The ids follow the order in which the select returns them.
			ids.append(ids.length() > 0 ? "," : "").append(str(row[1]));
		}
		Map<String, String> values = new HashMap<String, String>();
		for(Map.Entry<String, StringBuilder> e : byVariant.entrySet())
		{
			values.put(e.getKey(), e.getValue().toString());
		}
		if(!values.isEmpty())
		{
			RedisAPI.hmset(RedisConstants.GEODATADUMP, "REDISINVALID_LOC_VARIANT", values);
		}
		responseTxt.append("Invalid locations of ").append(values.size()).append(" variants loaded\n");
	}
}
