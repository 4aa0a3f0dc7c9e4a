/*
 * Resolves every leaf of a ZRGeoIdxInfo root's GEODETINFO tree, all within the constructor, into a
 * geocoded entry or an unknown key. The getters afterwards only read the fields this work filled.
 * walk recurses through nested objects, carrying the names from the outermost role down, and hands
 * each leaf with its index to resolve. All results live in instance fields, so one instance holds
 * the outcome for one root.
 */
package com.adventnet.zoho.za.zrmaps.mapAPI;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.adventnet.zoho.za.zrmaps.geocoder.ZRGeoRedisConstants;
import com.zoho.bi.serverframework.redis.command.RedisAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Geocodes the locations of a map chart: each location (a leaf of the location tree, by the base
 * geo role) is looked up first among the report's own locations (custom, with their latitude and
 * longitude), then in the geo dump in Redis (the hash of the role, keyed by the lower-cased name).
 * Locations found in neither are unknown.
 */
public class ZRMapAPI implements ZRGeoRedisConstants
{
	/**
	 * One entry per resolved leaf, custom or from Redis, each tagged with the leaf's index and
	 * name, in walk order.
	 */
	private final JSONArray geocodedData = new JSONArray();
	/**
	 * Keys of unresolved leaves: their path names joined by "$$$$", e.g. path [India, Kerala]
	 * gives "India$$$$Kerala".
	 */
	private final JSONArray unknownKeys = new JSONArray();
	private final Map<String, Object[]> customResolved = new HashMap<String, Object[]>();
	private final Set<Object> involvedCountries = new LinkedHashSet<Object>();
	private final List<String> unknownLocs = new ArrayList<String>();
	private final List<String> validLocs = new ArrayList<String>();

	public ZRMapAPI(JSONObject root, Map<String, Object[]> customGeoDet, int geocodingType, ZDBRequest req) throws Exception
	{
		this(root, customGeoDet, geocodingType, false, req);
	}

	public ZRMapAPI(JSONObject root, Map<String, Object[]> customGeoDet, int geocodingType, Boolean isImgMashup, ZDBRequest req) throws Exception
	{
		Object baseRole = root.get("BASEROLE");
		// With no base role there is no hash, so every leaf not placed by hand ends up unknown.
		String hash = baseRole == JSONObject.NULL ? null : GEOROLEVSJEDISMAPNAME.get(((Number) baseRole).intValue());
		walk(root.getJSONObject("GEODETINFO"), new ArrayList<String>(), customGeoDet, hash);
	}

	private void walk(JSONObject node, List<String> path, Map<String, Object[]> customGeoDet, String hash) throws Exception
	{
		Iterator<String> keys = node.keys();
		while(keys.hasNext())
		{
			String name = keys.next();
			Object child = node.get(name);
			// Each child gets its own copy of the path, so names appended in one branch never leak
			// into its siblings.
			List<String> childPath = new ArrayList<String>(path);
			childPath.add(name);
			if(child instanceof JSONObject)
			{
				walk((JSONObject) child, childPath, customGeoDet, hash);
			}
			else
			{
				resolve(name, ((Number) child).intValue(), childPath, customGeoDet, hash);
			}
		}
	}

	private void resolve(String name, int idx, List<String> path, Map<String, Object[]> customGeoDet, String hash) throws Exception
	{
		// Custom locations win over the dump and match the exact name, while the dump is queried
		// with the lower-cased name.
		Object[] custom = customGeoDet == null ? null : customGeoDet.get(name);
		if(custom != null)
		{
			customResolved.put(name, custom);
			geocodedData.put(new JSONObject().put("idx", idx).put("name", name).put("lat", custom[0]).put("lng", custom[1]));
			return;
		}
		String value = hash == null ? null : RedisAPI.hget(RedisConstants.GEODATADUMP, hash, name.toLowerCase());
		if(value == null)
		{
			unknownKeys.put(String.join("$$$$", path));
			unknownLocs.add(name);
			return;
		}
		// A dump value that is not a JSON object is kept whole under "geo".
		JSONObject location = value.startsWith("{") ? new JSONObject(value) : new JSONObject().put("geo", value);
		location.put("idx", idx).put("name", name);
		// The linked set keeps each country once, in the order first met.
		if(location.has("countrygeonameid"))
		{
			involvedCountries.add(location.get("countrygeonameid"));
		}
		geocodedData.put(location);
		validLocs.add(name);
	}

	public JSONArray getGeocodedData()
	{
		return geocodedData;
	}

	public JSONArray getUnknownKeys()
	{
		return unknownKeys;
	}

	public Map<String, Object[]> getCustomResolvedGeoDet()
	{
		return customResolved;
	}

	public Set getInvolvedCountries()
	{
		return involvedCountries;
	}

	public List<String> getUnknownLocsForRedisLog()
	{
		return unknownLocs;
	}

	public List<String> getValidLocsForRedisLog()
	{
		return validLocs;
	}

	/** Locations are geocoded here, on the server, never by the browser. */
	public boolean isClientGeocoldingEnabled()
	{
		return false;
	}
}
