package com.adventnet.zoho.za.customsort.edit;

import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.zoho.reports.framework.query.SQLQueryAPI;

/** Custom sort orders: a ZACSConfig per column (global or per view) and its values in rank order (ZACSData). */
public class ZACustomSortAPI
{
	/** The id of the column's global custom sort order, or null. */
	public static Long getConfigIdOfGlobal(Long colId) throws Exception
	{
		return (Long) SQLQueryAPI.getFirstValue("ZACSGetIdOfGlobal", new Object[][]{{"COLID", colId}}, null);
	}

	/** Replaces the values of a custom sort order with the given ones, in that order. */
	public static void updateZACSData(Long csId, String[] values) throws Exception
	{
		SQLQueryAPI.executeUpdate("ZACSDelDataOrder", new Object[][]{{"CSID", csId}}, null);
		DataObject data = DataAccess.constructDataObject();
		for(int i = 0; i < values.length; i++)
		{
			Row row = new Row("ZACSData");
			row.set("CSID", csId);
			row.set("DATA", values[i]);
			row.set("RANK", i + 1);
			data.addRow(row);
		}
		DataAccess.add(data);
		SQLQueryAPI.executeUpdate("ZACSUpdateConfigModTime", new Object[][]{{"MODTIME", System.currentTimeMillis()}, {"ID", csId}}, null);
	}
}
