package com.adventnet.zoho.db.metadata;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.csv.CSVPrinter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBSecurityErrorCodes;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.sas.container.AppResources;

/**
 * Design changes of tables: a change document (a "T" element per column, with FIELDID, FIELDNAME,
 * DATATYPE and ___oper 1 insert, 2 update, 3 delete) is applied by ZAEditDesignHandler.
 */
public class DesignViewController implements ZDBMetaDataConstants
{
	/** Where the data of a table is written while its columns change type. */
	public static final String CONVERTED_FILE_DIR = AppResources.getProperty("server.home") + File.separator + "converteddata";

	/** Applies the column changes of the document to the table. */
	public static void modifyTable(ZDBRequest req, HttpServletResponse response, Long curTime, Long viewId, Document doc, boolean checkSystemObj, boolean isInternal) throws Exception
	{
		if(checkSystemObj && !isInternal)
		{
			checkAndThrowIfSystemDBObj(req, viewId, true, null);
		}
		ArrayList<Element> rows = new ArrayList<Element>();
		NodeList nodes = doc.getDocumentElement().getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++)
		{
			if(nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				rows.add((Element) nodes.item(i));
			}
		}
		if(!rows.isEmpty())
		{
			ZAEditDesignHandler.handleSave(rows, curTime, viewId, req, response);
		}
	}

	/**
	 * Whether the object belongs to a workspace that a product keeps for itself (a service of
	 * ZDBMetaDataAPI.INTEGSERVICELIST); with throwIfSystem such an object is refused.
	 */
	public static boolean checkAndThrowIfSystemDBObj(ZDBRequest req, Long objId, boolean throwIfSystem, String operation) throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		boolean isSystem = ZDBMetaDataAPI.INTEGSERVICELIST.contains(ZDBCacheAPI.getDBConfig(vc.getDBID(), req).getCreatedByService());
		if(isSystem && throwIfSystem)
		{
			throw new ZDBException(ZDBSecurityErrorCodes.NOT_PERMITTED_OPERATION, new Object[]{operation}, null);
		}
		return isSystem;
	}

	/** The stored name of the table's auto number column, or null when it has none. */
	public static String getAutoNumberColumnNameIfExists(ViewConfig vc)
	{
		for(Object[] col : vc.viewCols)
		{
			if(AUTO_NUMBER.equals(col[17]))
			{
				return (String) col[1];
			}
		}
		return null;
	}

	/**
	 * Formula columns of the table whose shown formula (DISP_FORMULA) names renamed columns
	 * follow the new names. It runs before the table's configuration is renewed, so the cached
	 * one still has the old names.
	 */
	public static void updateDerivedDispFormula(HashMap<Long, String> colIdvsNewName, Long viewId, ZDBRequest req) throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(viewId, req);
		HashMap<Long, String> dispFormulas = new HashMap<Long, String>();
		for(Object[] derived : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBGetDerivedFields", new Object[][]{{"TABLEID", vc.getTableId()}}), new RptSQLAdapter(viewId)))
		{
			String disp = (String) derived[3];
			if(disp == null)
			{
				continue;
			}
			String updated = renameQuoted(disp, vc, colIdvsNewName);
			if(!updated.equals(disp))
			{
				dispFormulas.put((Long) derived[2], updated);
			}
		}
		if(dispFormulas.isEmpty())
		{
			return;
		}
		DataObject cols = DataAccess.get("ZDBColumn", new Criteria(new Column("ZDBColumn", "ID"), dispFormulas.keySet().toArray(), 8));
		Iterator<Row> rows = cols.getRows("ZDBColumn");
		while(rows.hasNext())
		{
			Row row = rows.next();
			row.set("DISP_FORMULA", dispFormulas.get((Long) row.get("ID")));
			cols.updateRow(row);
		}
		DataAccess.update(cols);
	}

	/**
	 * Query tables over renamed columns follow the new names in the query the user wrote
	 * (ZDBQueryTable.USERQUERY, where columns are written "Table"."Column").
	 */
	public static void updateQueryViewColNames(HashMap<Long, String> colIdvsNewName, HashMap<String, String[]> oldNameVsTabColName, ZDBRequest req) throws Exception
	{
		if(colIdvsNewName.isEmpty())
		{
			return;
		}
		DataObject refs = DataAccess.get("ZDBQueryTblRefInfo", new Criteria(new Column("ZDBQueryTblRefInfo", "COLUMNID"), colIdvsNewName.keySet().toArray(), 8));
		HashSet<Object> qtIds = new HashSet<Object>();
		Iterator<Row> it = refs.getRows("ZDBQueryTblRefInfo");
		while(it.hasNext())
		{
			qtIds.add(it.next().get("ID"));
		}
		if(qtIds.isEmpty())
		{
			return;
		}
		DataObject qts = DataAccess.get("ZDBQueryTable", new Criteria(new Column("ZDBQueryTable", "ID"), qtIds.toArray(), 8));
		Iterator<Row> rows = qts.getRows("ZDBQueryTable");
		while(rows.hasNext())
		{
			Row row = rows.next();
			String query = (String) row.get("USERQUERY");
			String updated = query;
			for(Map.Entry<String, String[]> entry : oldNameVsTabColName.entrySet())
			{
				String table = "\"" + entry.getValue()[0] + "\".";
				updated = updated.replace(table + "\"" + entry.getKey() + "\"", table + "\"" + entry.getValue()[1] + "\"");
			}
			if(!updated.equals(query))
			{
				row.set("USERQUERY", updated);
				qts.updateRow(row);
				ZDBCacheAPI.removeFromCache((Long) row.get("ID"), req);
			}
		}
		DataAccess.update(qts);
	}

	/** The index definitions (ConstraintDefinition and its IndexDefinition rows) of the table named in droppedIndexes are removed, as the indexes were dropped. */
	public static void addDroppedIndexes(ArrayList droppedIndexes, String tableName, Long tableId) throws Exception
	{
		if(droppedIndexes.isEmpty())
		{
			return;
		}
		DataObject cons = DataAccess.get("ConstraintDefinition", new Criteria(new Column("ConstraintDefinition", "TABLE_ID"), tableId, 0).and(new Criteria(new Column("ConstraintDefinition", "CONSTRAINT_NAME"), droppedIndexes.toArray(), 8)));
		ArrayList<Object> consIds = new ArrayList<Object>();
		Iterator<Row> rows = cons.getRows("ConstraintDefinition");
		while(rows.hasNext())
		{
			consIds.add(rows.next().get("CONSTRAINT_ID"));
		}
		if(!consIds.isEmpty())
		{
			DataAccess.delete(new Criteria(new Column("IndexDefinition", "INDEX_CONS_ID"), consIds.toArray(), 8));
			DataAccess.delete(new Criteria(new Column("ConstraintDefinition", "CONSTRAINT_ID"), consIds.toArray(), 8));
		}
	}

	/** The text with each quoted shown name of a renamed column of the view replaced by its new name. */
	private static String renameQuoted(String text, ViewConfig vc, HashMap<Long, String> colIdvsNewName)
	{
		String updated = text;
		for(Map.Entry<Long, String> entry : colIdvsNewName.entrySet())
		{
			Object[] col = vc.viewColsMap.get(entry.getKey());
			if(col != null)
			{
				updated = updated.replace("\"" + col[2] + "\"", "\"" + entry.getValue() + "\"");
			}
		}
		return updated;
	}

	/**
	 * What depends on the column, by kind in refMap: "FORMULA" the formula columns over it and the
	 * aggregate formulas that read it ({column id, view id, name, formula id, "COLUMN" or "FORMULA"}),
	 * "VIEW" the reports that use it or those formulas and "QUERY_TABLE_COL" the query tables that
	 * read it ({column id, object id, kind of object}). isDelete tells a check before deleting the
	 * column; the same is found either way.
	 */
	public static void checkReferences(long colId, ZDBRequest req, HashMap<String, ArrayList> refMap, boolean isDelete) throws Exception
	{
		for(String kind : new String[]{"FORMULA", "VIEW", "QUERY_TABLE_COL"})
		{
			if(refMap.get(kind) == null)
			{
				refMap.put(kind, new ArrayList());
			}
		}
		RptSQLAdapter adapter = new RptSQLAdapter(colId);
		Row col = DataAccess.get("ZDBColumn", new Criteria(new Column("ZDBColumn", "ID"), colId, 0)).getFirstRow("ZDBColumn");
		Long ownViewId = col == null ? null : (Long) col.get("PARENTVIEWID");
		for(Object[] derived : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBGetCustomDervFieldRefCol", new Object[][]{{"REFCOLS", colId}}), adapter))
		{
			refMap.get("FORMULA").add(new Object[]{colId, ownViewId, derived[2], derived[0], "COLUMN"});
		}
		ArrayList<Long> cols = new ArrayList<Long>();
		cols.add(colId);
		java.util.List<Object> dependents = ZDBTrashUtil.getColumnsChildDependents(cols, "ACTIVE");
		java.util.Set<Long> formulas = (java.util.Set<Long>) dependents.get(1);
		if(!formulas.isEmpty())
		{
			Iterator<Row> rows = DataAccess.get("ZDBFormulaColumn", new Criteria(new Column("ZDBFormulaColumn", "ID"), formulas.toArray(), 8)).getRows("ZDBFormulaColumn");
			while(rows.hasNext())
			{
				Row formula = rows.next();
				refMap.get("FORMULA").add(new Object[]{colId, ownViewId, formula.get("COLUMNNAME"), formula.get("ID"), "FORMULA"});
			}
		}
		HashSet<Long> qts = new HashSet<Long>();
		for(Object id : SQLQueryAPI.getAsList(SQLQueryAPI.getSQLString("GetDependentQTForCol", new Object[][]{{"COLIDS", new Long[]{colId}}, {"STATUS", new Long[]{1L}}}), 1, adapter))
		{
			qts.add((Long) id);
			refMap.get("QUERY_TABLE_COL").add(new Object[]{colId, id, TYPES[6]});
		}
		for(Long objId : (java.util.Set<Long>) dependents.get(0))
		{
			if(!objId.equals(ownViewId) && !qts.contains(objId))
			{
				refMap.get("VIEW").add(new Object[]{colId, objId, TYPES[ZDBCacheAPI.getConfig(objId, req).getViewType()]});
			}
		}
	}

	/**
	 * Follows the formula columns of refMap (checkReferences): each is added to trashedColIds and what
	 * depends on it is added to refMap, until nothing new is found; the aggregate formulas go to
	 * trashVirtualColIdsSet, the reports and query tables to delDependViewList. The ColumnDetails rows
	 * of the trashed columns go to colRowMap and their names, by table id, to
	 * tableNameVsTrashedColsMap.
	 */
	public static void addDepColsAndViewsInList(HashMap<String, ArrayList> refMap, ArrayList<Long> trashedColIds, java.util.Set trashVirtualColIdsSet, ArrayList<Long> delDependViewList, HashMap<Long, Row> colRowMap, HashMap<Long, ArrayList> tableNameVsTrashedColsMap, ZDBRequest req, boolean isDelete) throws Exception
	{
		for(int i = 0; i < refMap.get("FORMULA").size(); i++)
		{
			Object[] formula = (Object[]) refMap.get("FORMULA").get(i);
			Long formulaId = (Long) formula[3];
			if("FORMULA".equals(formula[4]))
			{
				trashVirtualColIdsSet.add(formulaId);
			}
			else if(!trashedColIds.contains(formulaId))
			{
				trashedColIds.add(formulaId);
				HashMap<String, ArrayList> depMap = new HashMap<String, ArrayList>();
				checkReferences(formulaId, req, depMap, isDelete);
				for(Map.Entry<String, ArrayList> dep : depMap.entrySet())
				{
					refMap.get(dep.getKey()).addAll(dep.getValue());
				}
			}
		}
		for(String kind : new String[]{"VIEW", "QUERY_TABLE_COL"})
		{
			for(Object det : refMap.get(kind))
			{
				Long objId = (Long) ((Object[]) det)[1];
				if(!delDependViewList.contains(objId))
				{
					delDependViewList.add(objId);
				}
			}
		}
		if(trashedColIds.isEmpty())
		{
			return;
		}
		Iterator<Row> rows = DataAccess.get("ColumnDetails", new Criteria(new Column("ColumnDetails", "COLUMN_ID"), trashedColIds.toArray(), 8)).getRows("ColumnDetails");
		while(rows.hasNext())
		{
			Row row = rows.next();
			colRowMap.put((Long) row.get("COLUMN_ID"), row);
			Long tableId = (Long) row.get("TABLE_ID");
			if(tableNameVsTrashedColsMap.get(tableId) == null)
			{
				tableNameVsTrashedColsMap.put(tableId, new ArrayList());
			}
			tableNameVsTrashedColsMap.get(tableId).add(row.get("COLUMN_NAME"));
		}
	}

	/** The drill-downs of the table that lead to the columns of other tables, which its lookups make reachable. */
	public static DrillDeleter getDrillDeleter(Long tableObjId, ZDBRequest req)
	{
		return new DrillDeleter(tableObjId);
	}

	/** Finds the drill-downs of a table (ZDBDrillColDet) whose drill column lies in another table. */
	public static class DrillDeleter
	{
		private final Long tableObjId;

		DrillDeleter(Long tableObjId)
		{
			this.tableObjId = tableObjId;
		}

		/** The ids (ZDBDrillDown.ID) of the drill-downs to delete. */
		public ArrayList<Long> drillToDelete() throws Exception
		{
			ArrayList<Long> ids = new ArrayList<Long>();
			for(Object[] drill : SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZDBDrillColDet", new Object[][]{{"OBJID", tableObjId}}), new RptSQLAdapter(tableObjId)))
			{
				if(drill[9] != null && !drill[9].equals(drill[10]))
				{
					ids.add((Long) drill[0]);
				}
			}
			return ids;
		}
	}

	/**
	 * Writes the rows of the table to a file (in CONVERTED_FILE_DIR) as they are to be loaded again
	 * after its columns change: the key column first, then the stored columns of colRowMap
	 * (formulas computed when read and excludeColIds left out), their names added to colNames in
	 * that order. A column that loses its lookup (rmfkColIdRefIdMap) takes the value it showed from
	 * the other table, one that gets a lookup (fkColIdRefIdMap) the key of the row of the other table
	 * with its value; a column that changes type (dataTypeChgIdTypeMap, geoRoleIdTypeMap) is
	 * converted as an import would (dates in dateFormat); an empty value takes the column's new
	 * default (notNullChgIdDefValMap, colIdDefValMap). colIdRefDetMap and colIdAttrOptionMap are
	 * carried for the load. Returns the file's path, or null when the table has no rows.
	 */
	public static String createBackupAndConvertDataCSV(String tableName, HashMap<Long, Long> dataTypeChgIdTypeMap, HashMap<Long, Integer> geoRoleIdTypeMap, HashMap<Long, Row> colRowMap, Long dbId, Long tableId, ArrayList<String> colNames, HashMap<Long, Object> notNullChgIdDefValMap, HashMap<Long, String> colIdRefDetMap, HashMap<Long, Long> fkColIdRefIdMap, HashMap<Long, Long> rmfkColIdRefIdMap, HashMap<Long, Object> colIdDefValMap, HashMap<String, String> colIdAttrOptionMap, String dateFormat, final ZDBRequest req, HashMap<Long, Row> zdbColRowMap, ArrayList<Long> excludeColIds) throws Exception
	{
		final ArrayList<Long> colIds = new ArrayList<Long>();
		Object[] pkColDet = ZDBMetaDataUtil.getPKColDetails(tableId);
		colIds.add((Long) pkColDet[0]);
		colNames.add((String) pkColDet[1]);
		for(Map.Entry<Long, Row> entry : colRowMap.entrySet())
		{
			Long colId = entry.getKey();
			Row zdbCol = zdbColRowMap.get(colId);
			if(colId.equals(pkColDet[0]) || excludeColIds != null && excludeColIds.contains(colId) || zdbCol != null && ZDBCacheAPI.getConfig((Long) zdbCol.get("PARENTVIEWID"), req).getCustomFormulaConfig(colId) != null)
			{
				continue;
			}
			colIds.add(colId);
			colNames.add((String) entry.getValue().get("COLUMN_NAME"));
		}
		StringBuilder select = new StringBuilder();
		StringBuilder from = new StringBuilder(" from " + tableName + " A1");
		for(int i = 0; i < colIds.size(); i++)
		{
			Long colId = colIds.get(i);
			String expr = "A1." + colNames.get(i);
			Long refColId = rmfkColIdRefIdMap.containsKey(colId) ? rmfkColIdRefIdMap.get(colId) : fkColIdRefIdMap.get(colId);
			if(refColId != null)
			{
				Object[] refCol = ZDBMetaDataUtil.getColDetails(refColId);
				Object[] refPk = ZDBMetaDataUtil.getPKColDetails((Long) refCol[5]);
				String alias = "A" + (i + 2);
				boolean removed = rmfkColIdRefIdMap.containsKey(colId);
				from.append(" left join ").append(refCol[3]).append(' ').append(alias).append(" on ").append(expr).append(" = ").append(alias).append('.').append(removed ? refPk[1] : refCol[4]);
				expr = alias + "." + (removed ? refCol[4] : refPk[1]);
			}
			select.append(i == 0 ? "select " : ",").append(expr);
		}
		final HashMap<Long, Long> typeChanges = dataTypeChgIdTypeMap;
		final HashMap<Long, Integer> geoRoles = geoRoleIdTypeMap;
		final HashMap<Long, Object> notNullDefaults = notNullChgIdDefValMap;
		final HashMap<Long, Object> defaults = colIdDefValMap;
		final String dateFmt = dateFormat;
		final File file = ZDBFileUtil.createTempFile("ConvertedData_" + tableId, ".csv", CONVERTED_FILE_DIR);
		Object rowCount = SQLQueryAPI.executeQueryAndStreamResult(select.toString() + from, new SQLQueryAPI.ResultSetHandler()
		{
			@Override
			public Object handleResult(ResultSet rs, Object context) throws Exception
			{
				long count = 0;
				try(Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8")))
				{
					CSVPrinter printer = UserDataCopier.getCSVPrinter(out);
					while(rs.next())
					{
						for(int j = 0; j < colIds.size(); j++)
						{
							Long colId = colIds.get(j);
							Object value = rs.getObject(j + 1);
							String text = value == null ? null : value.toString();
							if(text != null && typeChanges.containsKey(colId))
							{
								Long subType = typeChanges.get(colId);
								Integer maxSize = ZDBUserDefinedTypeAPI.getMaxSize(subType);
								text = ZDBUserDefinedTypeAPI.convertForImport(subType, maxSize == null ? -1 : maxSize, text, dateFmt, null, new String[]{"NONE"}, req, false, null, null, null, true, true, geoRoles.get(colId), ZDBGeneralUtil.isPGBuild());
								text = "\\N".equals(text) ? null : text;
							}
							if(text == null)
							{
								Object def = notNullDefaults.containsKey(colId) ? notNullDefaults.get(colId) : defaults.get(colId);
								text = def == null ? "\\N" : def.toString();
							}
							printer.print(text);
						}
						printer.println();
						count++;
					}
				}
				return count;
			}
		}, null, new RptSQLAdapter(dbId));
		if(((Number) rowCount).longValue() == 0)
		{
			file.delete();
			return null;
		}
		return file.getAbsolutePath();
	}
}
