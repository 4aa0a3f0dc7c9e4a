package com.adventnet.zoho.db.metadata.column;

import java.util.HashMap;

import com.adventnet.zoho.db.common.ZDBCommonErrorCodes;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;

/**
 * The default value of a column being changed, used to fill its empty cells.
 */
public class ZAColumnDefaultHandler
{
	/** The default the change gives the column (DEFAULT), else the one it has (ColumnDetails.DEFAULT_VALUE); null when none. */
	public static String getDefaultValueForCol(HashMap colChangeMap, Long viewId, ZDBRequest req)
	{
		Object def = colChangeMap.get("DEFAULT");
		if(def == null && colChangeMap.get("COLUMN_ID") != null)
		{
			Object[] col;
			try
			{
				col = ZDBCacheAPI.getConfig(viewId, req).viewColsMap.get((Long) colChangeMap.get("COLUMN_ID"));
			}
			catch(Exception e)
			{
				throw new ZDBException(ZDBCommonErrorCodes.INTERNAL_SERVER_ERROR, null, e);
			}
			def = col == null ? null : col[13];
		}
		return def == null ? null : def.toString();
	}
}
