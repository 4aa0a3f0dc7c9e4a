package com.zoho.reports.connector.teamwork;

import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Teamwork module definitions as TWConnector reads them: module details and fields in
 * declared order (the maps TWUtil loads), and each module's matching columns, the display names
 * of the fields flagged "isMatchingCol", which a sync import updates rows by.
 */
public class TWModFields
{
	public static final Map<String, JSONDefaultLoader.Module> MODID_VS_DETAILS = TWUtil.MODID_VS_DETAILS;
	public static final Map<String, LinkedHashMap<String, JSONDefaultLoader.Field>> MOD_VS_COLS = TWUtil.MOD_VS_DEFAULT_COLS;
	public static final Map<String, ArrayList<String>> MOD_VS_MATCHCOLS;

	static
	{
		HashMap<String, ArrayList<String>> matchCols = new HashMap<String, ArrayList<String>>();
		for(Map.Entry<String, LinkedHashMap<String, JSONDefaultLoader.Field>> mod : MOD_VS_COLS.entrySet())
		{
			ArrayList<String> cols = new ArrayList<String>();
			for(JSONDefaultLoader.Field field : mod.getValue().values())
			{
				if(field.getBooleanVal("isMatchingCol", false))
				{
					cols.add(field.getStringVal("displayName"));
				}
			}
			matchCols.put(mod.getKey(), cols);
		}
		MOD_VS_MATCHCOLS = Collections.unmodifiableMap(matchCols);
	}
}
