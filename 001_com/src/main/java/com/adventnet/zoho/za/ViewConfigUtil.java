package com.adventnet.zoho.za;

import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/** Finds the table a report row's column belongs to. */
public class ViewConfigUtil
{
	/**
	 * The object id of the table of the column a row refers to: the column id at colIdx, or, for
	 * a formula (column id null), the formula id at formulaIdx, whose table the request names.
	 */
	public static Long getTblObjIdForTheRow(Row row, int colIdx, int formulaIdx, ZDBRequest req) throws Exception
	{
		Object colId = row.get(colIdx);
		if(colId != null)
		{
			Long tableId = getColIdTablIdMapFromReq(req).get(colId);
			return tableId != null ? tableId : (Long) SQLQueryAPI.getFirstValue("ZDBGetTableIdFromColumnId", new Object[][]{{"COLID", colId}}, null);
		}
		Object formulaId = row.get(formulaIdx);
		return formulaId == null ? null : getFormulaIdTablIdMapFromReq(req).get(formulaId);
	}

	/** Column id to table object id, as the client sends it for columns it adds (COLTABLEMAP, a JSON object). */
	public static Map<Long, Long> getColIdTablIdMapFromReq(ZDBRequest req) throws Exception
	{
		return getIdMap(req.getParameter("COLTABLEMAP"));
	}

	/** Formula id to table object id, as the client sends it (FORMULATABLEMAP, a JSON object). */
	public static Map<Long, Long> getFormulaIdTablIdMapFromReq(ZDBRequest req) throws Exception
	{
		return getIdMap(req.getParameter("FORMULATABLEMAP"));
	}

	private static Map<Long, Long> getIdMap(String json) throws Exception
	{
		Map<Long, Long> map = new HashMap<Long, Long>();
		if(json != null && !json.isEmpty())
		{
			JSONObject obj = new JSONObject(json);
			Iterator<String> keys = obj.keys();
			while(keys.hasNext())
			{
				String key = keys.next();
				map.put(Long.valueOf(key), obj.getLong(key));
			}
		}
		return map;
	}
}
