package com.adventnet.zoho.db.copydb;

import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Steps of copying objects into another workspace.
 */
public class ZDBCopyDBUtil
{
	private static final String COL_KEY_SEP = "--c--";

	/**
	 * Moves the file links (ZDBDFSToDBObject) of the dashboards (ZDBDBObject type 7) that dao
	 * copies to the destination workspace, so that the copied dashboards keep their stored files.
	 */
	public static void addDashboardViewsInDFS_new(WritableDataObject dao, Long destDBId) throws Exception
	{
		Set<Object> dashboardIds = new HashSet<Object>();
		Iterator<Row> objs = dao.getRows("ZDBDBObject");
		while(objs.hasNext())
		{
			Row obj = objs.next();
			Object type = obj.get("TYPE");
			if(type != null && ((Number) type).intValue() == 7)
			{
				dashboardIds.add(obj.get("ID"));
			}
		}
		if(dashboardIds.isEmpty())
		{
			return;
		}
		Iterator<Row> links = dao.getRows("ZDBDFSToDBObject");
		while(links.hasNext())
		{
			Row link = links.next();
			if(dashboardIds.contains(link.get("OBJID")))
			{
				link.set("DBID", destDBId);
				dao.updateRow(link);
			}
		}
	}

	/**
	 * Points the queries of the copied query tables (ZDBQueryTable rows of dao, already written
	 * to destDBId) at the destination: "table"."column" of a source table becomes the destination
	 * table and column (colNameMap: destination table + "--c--" + column display name to
	 * {destination table, destination column}), and any other "table" of tableNameMap (display
	 * name to destination table) the destination table.
	 */
	public static void copyQueryTable(WritableDataObject dao, ZDBRequest req, Long destDBId, HashMap<String, String> tableNameMap, HashMap<String, String[]> colNameMap) throws Exception
	{
		Iterator<Row> rows = dao.getRows("ZDBQueryTable");
		while(rows.hasNext())
		{
			Row row = rows.next();
			String query = (String) row.get("USERQUERY");
			if(query == null)
			{
				continue;
			}
			String updated = query;
			for(Map.Entry<String, String> table : tableNameMap.entrySet())
			{
				String srcTable = "\"" + table.getKey() + "\"";
				String prefix = table.getValue() + COL_KEY_SEP;
				for(Map.Entry<String, String[]> col : colNameMap.entrySet())
				{
					if(col.getKey().startsWith(prefix))
					{
						String colDispName = col.getKey().substring(prefix.length());
						updated = updated.replace(srcTable + ".\"" + colDispName + "\"", "\"" + col.getValue()[0] + "\".\"" + col.getValue()[1] + "\"");
					}
				}
				updated = updated.replace(srcTable, "\"" + table.getValue() + "\"");
			}
			if(updated.equals(query))
			{
				continue;
			}
			row.set("USERQUERY", updated);
			dao.updateRow(row);
			Long qtId = (Long) row.get("ID");
			try(Connection con = new RptSQLAdapter(destDBId).getConnection(); PreparedStatement ps = con.prepareStatement("update ZDBQueryTable set USERQUERY = ? where ID = ?"))
			{
				ps.setString(1, updated);
				ps.setLong(2, qtId);
				ps.executeUpdate();
			}
			ZDBCacheAPI.removeFromCache(qtId, req);
		}
	}
}
