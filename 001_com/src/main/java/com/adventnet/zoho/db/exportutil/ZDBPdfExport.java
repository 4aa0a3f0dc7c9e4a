package com.adventnet.zoho.db.exportutil;

import java.util.ArrayList;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * The export of several views of a workspace into one PDF.
 */
public class ZDBPdfExport
{
	/**
	 * The views of the requested workspace (parameter DBID) the user may export: {id, name} each.
	 */
	public static ArrayList<Object[]> getViewsForMultiPDF(ZDBRequest req) throws Exception
	{
		Long dbId = req.getRequiredLongParam("DBID");
		ArrayList<Object[]> views = new ArrayList<Object[]>();
		String sql = SQLQueryAPI.getSQLString("ZDBGetAllViewsListDetails", new Object[][]{{"DBID", dbId}});
		for(Object[] row : SQLQueryAPI.getAsListOfArray(sql, new RptSQLAdapter(dbId)))
		{
			Long objId = ((Number) row[0]).longValue();
			if(ZDBSecurityAPI.isOperationAllowed(objId, req, "CANEXPORT"))
			{
				views.add(new Object[]{objId, row[1]});
			}
		}
		return views;
	}
}
