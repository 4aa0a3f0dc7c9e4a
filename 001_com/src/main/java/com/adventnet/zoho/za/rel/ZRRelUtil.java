package com.adventnet.zoho.za.rel;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.metadata.ZRRelInfoUpdater;
import com.adventnet.zoho.za.ChartContext;
import com.adventnet.zoho.za.ViewConfigUtil;
import com.adventnet.zoho.za.operation.OperationUtil;
import com.zoho.reports.analytics.query.graph.ZRGraphModel;
import com.zoho.reports.analytics.query.graph.ZRGraphUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/** Which tables a report's rows use, and which tables can filter it. */
public class ZRRelUtil
{
	/** The column index (3) and formula index of the rows of each config table. */
	private static int getFormulaIdx(String table)
	{
		return "ZAViewColInst".equals(table) ? 17 : ("ZAVMFilters".equals(table) ? 21 : 13);
	}

	/**
	 * Records, per row of the table, the id of the table its column is in and whether it is a
	 * dimension or a measure ({"TABLEID", "TYPE"}), and adds the table id to dims or meas.
	 */
	public static void separateRowsAndGetMap(ChartContext ctx, String table, Set<Long> dims, Set<Long> meas, Set<Long> others, Map<Row, JSONObject> rowVsTableIdVsTypeMap) throws Exception
	{
		ZRGraphModel graphModel = ctx.getGraphModel();
		Iterator<Row> it = ctx.getZAConfig().getRows(table);
		while(it.hasNext())
		{
			Row row = it.next();
			Long tableObjId = ViewConfigUtil.getTblObjIdForTheRow(row, 3, getFormulaIdx(table), ctx.getZDBRequest());
			if(tableObjId == null)
			{
				continue;
			}
			Long tableId = ZRGraphUtil.getTableIdByTableObjId(graphModel, tableObjId);
			boolean measure = isMeasure(row);
			(measure ? meas : dims).add(tableId);
			rowVsTableIdVsTypeMap.put(row, new JSONObject().put("TABLEID", String.valueOf(tableId)).put("TYPE", measure ? "MEASURE" : "DIMENSION"));
		}
	}

	private static boolean isMeasure(Row row)
	{
		Object operation = row.get(5);
		if("MEASURE".equals(operation))
		{
			return true;
		}
		Object op = row.getTableName().equals("ZAViewColInst") ? row.get(4) : operation;
		return op instanceof String && OperationUtil.getZAOperation(op.hashCode()).isAggregate();
	}

	/** The tables (by id) among tableIds related to every table the dimensions, measures and filters use. */
	public static Set<Long> validateTableIdsForDao(ZRGraphModel graphModel, List<Long> tableIds, ChartContext ctx, boolean checkDims, Set<Long> selDim, Set<Long> selMea, Set<Long> filDim, boolean strict)
	{
		Set<Long> used = new HashSet<Long>(selMea);
		if(checkDims)
		{
			used.addAll(selDim);
			used.addAll(filDim);
		}
		Set<Long> valid = new LinkedHashSet<Long>();
		for(Long tableId : tableIds)
		{
			Set<Long> related = ZRGraphUtil.getRelatedTablesId(graphModel, tableId);
			if(related.containsAll(used))
			{
				valid.add(tableId);
			}
		}
		return valid;
	}

	/** The tables (by id) a report can be filtered on: those related to every table the report's columns are in. */
	public static Set<Long> getAllowedFilterTable(ChartContext ctx, DataObject dao) throws Exception
	{
		ZRGraphModel graphModel = ctx.getGraphModel();
		Set<Long> used = new HashSet<Long>();
		separateRowsAndGetMap(ctx, "ZAViewColInst", used, used, null, new java.util.HashMap<Row, JSONObject>());
		Set<Long> allowed = null;
		for(Long tableId : used)
		{
			Set<Long> related = ZRGraphUtil.getRelatedTablesId(graphModel, tableId);
			if(allowed == null)
			{
				allowed = new LinkedHashSet<Long>(related);
			}
			else
			{
				allowed.retainAll(related);
			}
		}
		return allowed == null ? new LinkedHashSet<Long>() : allowed;
	}

	/**
	 * The join data of a template relation as it reads in the copied database. Joins name their
	 * columns by display name ([[child expression, operator, parent expression], ...]), which a
	 * copy keeps, so the text is the template's, normalised as JSON to compare with the copy's.
	 */
	public static String getRelJoin(String joinData, ZRRelInfoUpdater updater) throws Exception
	{
		return new JSONArray(joinData).toString();
	}
}
