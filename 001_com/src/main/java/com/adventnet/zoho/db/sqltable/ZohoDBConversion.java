package com.adventnet.zoho.db.sqltable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataAPI;
import com.zoho.sas.container.AppResources;

/**
 * Turns SQL that the user writes with the names shown in a workspace ("Sales"."Region") into SQL
 * over the stored tables and columns. A double quoted name is taken as a table of the workspace
 * when one is shown under it, else as a column of a table named in the query.
 */
public class ZohoDBConversion
{
	/** Where the rows of query tables are written before they are loaded. */
	public static final String FILE_DIR_FOR_QRYTABLE = AppResources.getProperty("server.home") + File.separator + "querytablefiles";
	/** Whether query tables get the indexes of their source columns (setting zdb.qt.index.creation). */
	public static final boolean IDX_CREATION_ENABLED_FOR_QT = Boolean.parseBoolean(ZDBGlobalSettings.get("zdb.qt.index.creation", "true"));

	private static final Pattern QUOTED = Pattern.compile("\"((?:[^\"]|\"\")*)\"");
	private final ZDBRequest req;

	public ZohoDBConversion(ZDBRequest req, long dbId)
	{
		this.req = req;
	}

	/** The query with every shown name replaced by the stored one; limit above 0 caps the rows. */
	public StringBuilder getConvertedSelectQuery(long dbId, String sql, long limit) throws Exception
	{
		HashMap<String, ViewConfig> tables = new HashMap<String, ViewConfig>();
		for(Object[] table : ZDBMetaDataAPI.getTableAndViewForDB(dbId, new Integer[]{0, 6}))
		{
			tables.put(((String) table[0]).toLowerCase(), ZDBCacheAPI.getConfig((Long) table[3], req));
		}
		ArrayList<ViewConfig> used = new ArrayList<ViewConfig>();
		Matcher m = QUOTED.matcher(sql);
		while(m.find())
		{
			ViewConfig vc = tables.get(m.group(1).replace("\"\"", "\"").toLowerCase());
			if(vc != null && !used.contains(vc))
			{
				used.add(vc);
			}
		}
		StringBuffer out = new StringBuffer();
		m = QUOTED.matcher(sql);
		while(m.find())
		{
			String name = m.group(1).replace("\"\"", "\"");
			String replacement = null;
			ViewConfig table = tables.get(name.toLowerCase());
			if(table != null)
			{
				replacement = table.getTableName();
			}
			else
			{
				for(ViewConfig vc : used)
				{
					Object[] col = vc.allViewColLCaseDispNameMap.get(name.toLowerCase());
					if(col != null)
					{
						replacement = (String) col[1];
						break;
					}
				}
			}
			m.appendReplacement(out, Matcher.quoteReplacement(replacement != null ? replacement : m.group()));
		}
		m.appendTail(out);
		StringBuilder converted = new StringBuilder(out);
		if(limit > 0)
		{
			converted.append(" limit ").append(limit);
		}
		return converted;
	}
}
