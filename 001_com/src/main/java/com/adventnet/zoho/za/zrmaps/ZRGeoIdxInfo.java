package com.adventnet.zoho.za.zrmaps;

import com.adventnet.zoho.za.ChartContext;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The locations of a map chart: a tree of location names by geo role (the outermost role first)
 * whose leaves hold the index of the location, the names met per role, and the leaves not yet
 * geocoded (unknown) with their key.
 */
public class ZRGeoIdxInfo
{
	private final JSONObject geoDetInfo = new JSONObject();
	private final JSONArray invGeoRoles = new JSONArray();
	private final Map<String, Set<String>> catDetByRole = new LinkedHashMap<String, Set<String>>();
	private final JSONObject unknownLocsByIdx = new JSONObject();
	private final JSONArray baseGeoLocations = new JSONArray();
	private final JSONObject baseColDet = new JSONObject();
	private final Integer baseGeoRole;
	private int geoIdx;

	public ZRGeoIdxInfo(ChartContext ctx) throws Exception
	{
		for(Object role : ctx.getGeoGroupIDX().keySet())
		{
			invGeoRoles.put(role);
		}
		baseGeoRole = ctx.getBaseGeoRole();
	}

	/** The tree of locations. */
	public JSONObject getGeoDetInfo()
	{
		return geoDetInfo;
	}

	/** The index the next new location gets. */
	public int getGeoIdx()
	{
		return geoIdx;
	}

	public JSONArray getInvGeoRoles()
	{
		return invGeoRoles;
	}

	public void updateCatDetByRole(String geoRole, String location)
	{
		catDetByRole.computeIfAbsent(geoRole, k -> new LinkedHashSet<String>()).add(location);
	}

	/** Records the new location at idx by its key ("name_role$$$$..." from the outermost role, then the base role). */
	public void updateUnknownLocsByIdx(int idx, String key) throws Exception
	{
		unknownLocsByIdx.put(String.valueOf(idx), key);
		geoIdx = Math.max(geoIdx, idx + 1);
	}

	public void updateBasegeoLocations(String location)
	{
		baseGeoLocations.put(location == null ? JSONObject.NULL : location);
	}

	public JSONArray getBaseGeoLocations()
	{
		return baseGeoLocations;
	}

	public void updateBaseColDet(String key, JSONArray value) throws Exception
	{
		baseColDet.put(key, value);
	}

	/** All of it, as the geocoder reads it: GEODETINFO, ROLES, BASEROLE, UNKNOWNLOCS, BASECOLDET. */
	public JSONObject getRoot() throws Exception
	{
		JSONObject root = new JSONObject();
		root.put("GEODETINFO", geoDetInfo);
		root.put("ROLES", invGeoRoles);
		root.put("BASEROLE", baseGeoRole == null ? JSONObject.NULL : baseGeoRole);
		root.put("UNKNOWNLOCS", unknownLocsByIdx);
		root.put("BASECOLDET", baseColDet);
		return root;
	}
}
