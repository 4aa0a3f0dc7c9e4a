package com.adventnet.zoho.db.data;

import java.util.ArrayList;
import java.util.List;

import com.adventnet.zoho.db.common.SQLQueryContext;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Changes of the data of tables.
 */
public class ZDBDataAPI
{
	/** The live formula columns of the table: column name, formula, column id, shown formula, view id, shown name. */
	public static ArrayList<Object[]> getDervColsForTable(Long tableId) throws Exception
	{
		return SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBGetDerivedFields", new Object[][]{{"TABLEID", tableId}}), new RptSQLAdapter());
	}

	/**
	 * The data of the table changed: the live query tables built on it must be refreshed before
	 * they are used. qtIds, when given, are marked as well.
	 */
	public static void setQueryTableAsNeedsRefresh(Long[] qtIds, long tableObjId, ZDBRequest req, long dbId) throws Exception
	{
		RptSQLAdapter adapter = new RptSQLAdapter(dbId);
		List ids = SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("GetTablesChildDependentQTs", new Object[][]{{"OBJIDS", new Long[]{tableObjId}}, {"STATUS", new Long[]{1L}}}), 1, adapter);
		if(qtIds != null)
		{
			for(Long id : qtIds)
			{
				ids.add(id);
			}
		}
		if(!ids.isEmpty())
		{
			SQLQueryAPI.executeUpdate(ZDBGeneralUtil.isPGBuild() ? "ZDBQueryTableSetRefresh_pgsql" : "ZDBQueryTableSetRefreshVW", new Object[][]{{"QRYTBLIDS", ids.toArray()}}, adapter);
		}
	}

	/** The select of the view's columns (in view order, under their display names) from the table. */
	public static SQLQueryContext getSQLForView(String tableName, ViewConfig vc, ZDBRequest req)
	{
		StringBuilder sql = new StringBuilder("select ");
		for(Object[] col : vc.viewCols)
		{
			sql.append(sql.length() == 7 ? "" : ",").append(quote((String) col[1])).append(" as ").append(quote((String) col[2]));
		}
		return new SQLQueryContext(sql.append(vc.viewCols.isEmpty() ? "*" : "").append(" from ").append(quote(tableName)).toString());
	}

	private static String quote(String name)
	{
		return ZDBGeneralUtil.isPGBuild() ? "\"" + name.replace("\"", "\"\"") + "\"" : "`" + name.replace("`", "``") + "`";
	}
}
