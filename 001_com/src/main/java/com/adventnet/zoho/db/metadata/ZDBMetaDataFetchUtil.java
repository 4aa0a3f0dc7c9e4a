package com.adventnet.zoho.db.metadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.copydb.ZDBCopyDBOptions;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Reads the metadata of one object as a data object: the rows of its own table and those tied to
 * them by foreign keys.
 */
public class ZDBMetaDataFetchUtil
{
	private static final List<String> TABLE_TABLES = Arrays.asList("ZDBDBObject", "ZDBView", "ZDBTable", "TableDetails", "ColumnDetails", "ZDBColumn", "ZDBViewColumn", "PKDefinition", "ConstraintDefinition", "IndexDefinition", "FKDefinition", "FKColumnDefinition");
	private static final List<String> TABLE_OPTIONAL = Arrays.asList("PKDefinition", "ConstraintDefinition", "IndexDefinition", "FKDefinition", "FKColumnDefinition");
	private static final List<String> ANALYSIS_TABLES = Arrays.asList("ZAAnalysisView", "ZDBDBObject", "ZAViewColInst", "ZAViewColExpr", "ZAPropInstance", "ZAPropertySet", "ZADoubleProp", "ZAStringProp", "ZAMultiValueProp", "ZAVMFilters", "ZAVCToCFMapper", "ZACustomFormat", "ZACriteria", "ZALegendDetails", "ZALegendRange", "ZALegendMap", "ZAGeoHierarchy");

	/** The table object with its columns, view columns and key definitions. */
	public static WritableDataObject getCompleteDBObject(Long viewId, ZDBRequest req) throws Exception
	{
		return (WritableDataObject) DataAccess.get(TABLE_TABLES, TABLE_OPTIONAL, new Criteria(new Column("ZDBDBObject", "ID"), viewId, 0));
	}

	/** The configuration of an analysis view (chart, pivot, tabular or summary view); kept for the request. */
	public static DataObject getDOForAnalysis(ZDBRequest req, Long objId) throws Exception
	{
		String key = "ZDB_ANALYSISDO_" + objId;
		DataObject dobj = (DataObject) req.getAttribute(key);
		if(dobj == null)
		{
			dobj = DataAccess.get(ANALYSIS_TABLES, ANALYSIS_TABLES.subList(1, ANALYSIS_TABLES.size()), new Criteria(new Column("ZAAnalysisView", "ID"), objId, 0));
			req.setAttribute(key, dobj);
		}
		return dobj;
	}

	/**
	 * The definitions of the formula columns of a query table, each as ", name type", to follow the
	 * columns of its CREATE statement; "" when it has none. The columns are filled after the load.
	 */
	public static String getCreateQryStrForFormulaCols(Long objId, ZDBRequest req) throws Exception
	{
		ViewConfig vc = ZDBCacheAPI.getConfig(objId, req);
		StringBuilder defs = new StringBuilder();
		for(Object[] derived : com.adventnet.zoho.db.data.ZDBDataAPI.getDervColsForTable(vc.getTableId()))
		{
			Object[] col = vc.viewColsMap.get((Long) derived[2]);
			Long subType = col == null ? ZDBMetaDataConstants.PLAIN : (Long) col[17];
			defs.append(", ").append(derived[0]).append(' ').append(DDLSQLGenarator.getColDataTypeDefn(ZDBUserDefinedTypeAPI.getDataTypeForSubType(subType), ZDBUserDefinedTypeAPI.getMaxSize(subType)));
		}
		return defs.toString();
	}

	/**
	 * The table of dao (its TableDetails row) with the columns stored in it: the ColumnDetails rows
	 * but those of formula columns computed when read (ZDBColumn.FORMULA).
	 */
	public static DataObject getStoredColumns(DataObject dao) throws Exception
	{
		ArrayList<Object> computed = new ArrayList<Object>();
		Iterator<Row> zdbCols = dao.getRows("ZDBColumn");
		while(zdbCols.hasNext())
		{
			Row zdbCol = zdbCols.next();
			if(zdbCol.get("FORMULA") != null)
			{
				computed.add(zdbCol.get("ID"));
			}
		}
		DataObject stored = DataAccess.constructDataObject();
		stored.addRow(dao.getFirstRow("TableDetails"));
		Iterator<Row> cols = dao.getRows("ColumnDetails");
		while(cols.hasNext())
		{
			Row col = cols.next();
			if(!computed.contains(col.get("COLUMN_ID")))
			{
				stored.addRow(col);
			}
		}
		return stored;
	}

	/**
	 * Reads the metadata of one object of a workspace (a table with its columns and key rows, a
	 * query table, or a report's configuration) into mf.dao; with new ids (a copy), as the copy that
	 * importDBConfig adds to the destination. A copied table takes newName and newDesc when given.
	 */
	public static void fetchDBObject(MetaDataFetcher mf, Long viewId, String newName, String newDesc, boolean withData) throws Exception
	{
		mf.fetchObject(viewId);
		mf.addToDataObject();
		Row dbObj = mf.dao.getFirstRow("ZDBDBObject");
		if(newName != null)
		{
			dbObj.set("DISPLAYNAME", newName);
		}
		if(newDesc != null)
		{
			dbObj.set("DESCRIPTION", newDesc);
		}
	}

	/**
	 * Reads the metadata rows of a workspace or of its objects. Mode 0 reads the workspace as it is
	 * (the base of a template copy); mode 2 reads single objects, and with genNewIds gives every row
	 * a new id in the destination: the ids a row refers to follow the rows copied with it, else the
	 * workspace map idMap ("Table_sourceId" to the destination's id); when neither knows an id of
	 * another workspace in a copy of reports (templCopyReport), the options' handler is told
	 * (consumeNullError). idMap gets the new ids. copyLookupInfo copies the lookups of a table, and
	 * copyTableOnly copies a query table as a plain table of its rows.
	 */
	public static class MetaDataFetcher
	{
		/** Column names that refer to the rows of another table, by the table whose ids they hold. */
		private static final Map<String, String> REF_COLUMNS = new HashMap<String, String>();
		static
		{
			for(String col : new String[]{"OBJID", "VIEWID", "PARENTVIEWID", "PARENTID"})
			{
				REF_COLUMNS.put(col, "ZDBDBObject");
			}
			for(String col : new String[]{"COLUMN_ID", "COLUMNID", "REFERREDCOL", "DRILL_COLID"})
			{
				REF_COLUMNS.put(col, "ColumnDetails");
			}
			REF_COLUMNS.put("TABLE_ID", "ZDBTable");
			REF_COLUMNS.put("TABLEID", "ZDBTable");
			REF_COLUMNS.put("PARENT_TABLE", "ZDBTable");
			REF_COLUMNS.put("CHILD_TABLE", "ZDBTable");
			REF_COLUMNS.put("FORMULA_ID", "ZDBFormulaColumn");
			REF_COLUMNS.put("RELATIONID", "ZDBTableRelInfo");
			REF_COLUMNS.put("DBID", "ZDBDatabase");
			REF_COLUMNS.put("FOLDERID", "ZDBFolder");
		}
		/** The tables a fetch reads. */
		private static final List<String> COPIED_TABLES = new ArrayList<String>(Arrays.asList("ZDBDatabase", "ZDBDBObject", "ZDBFolder", "ZDBFolderView", "ZDBTable", "ZDBView", "TableDetails", "ColumnDetails", "ZDBColumn", "ZDBViewColumn", "ZDBQueryTable", "ZDBTableRelInfo", "ZDBRelColInfo", "ZDBFCRef", "ZDBFormulaColumn"));
		static
		{
			for(String table : ANALYSIS_TABLES)
			{
				if(!COPIED_TABLES.contains(table))
				{
					COPIED_TABLES.add(table);
				}
			}
		}
		/** Tables whose key is the id of a row of another table, not one of their own (TableDetails.TABLE_ID is ZDBTable.ID). */
		private static final Map<String, String> ID_OF = new HashMap<String, String>();
		static
		{
			ID_OF.put("ZDBColumn", "ColumnDetails");
			ID_OF.put("ZDBView", "ZDBDBObject");
			ID_OF.put("ZDBQueryTable", "ZDBDBObject");
			ID_OF.put("ZAAnalysisView", "ZDBDBObject");
			ID_OF.put("TableDetails", "ZDBTable");
		}

		private final int mode;
		private final ZDBRequest req;
		private final boolean genNewIds;
		private final ZDBCopyDBOptions cpDBOpts;
		private final List<DataObject> fetched = new ArrayList<DataObject>();
		/** "Table_sourceId" to the new id, for the rows of this fetch. */
		private final Map<String, Object> localIds = new HashMap<String, Object>();
		private String srcTableName;
		private String destTableName;
		public WritableDataObject dao = (WritableDataObject) DataAccess.constructDataObject();
		public Map<String, Object> idMap;
		public boolean templCopyReport;
		public boolean copyLookupInfo;
		public boolean copyTableOnly;
		public String errormsg;

		public MetaDataFetcher(int mode, ZDBRequest req, ZDBCopyDBOptions cpDBOpts)
		{
			this(mode, req, false, cpDBOpts);
		}

		public MetaDataFetcher(int mode, ZDBRequest req, boolean genNewIds, ZDBCopyDBOptions cpDBOpts)
		{
			this.mode = mode;
			this.req = req;
			this.genNewIds = genNewIds && mode == 2;
			this.cpDBOpts = cpDBOpts;
		}

		/** Reads the workspace row and the live objects of the workspace with their tables, columns, formulas, folders and lookups. */
		public void fetchDatabase(Long dbId, boolean withData) throws Exception
		{
			fetched.add(DataAccess.get("ZDBDatabase", new Criteria(new Column("ZDBDatabase", "ID"), dbId, 0)));
			DataObject objs = DataAccess.get("ZDBDBObject", new Criteria(new Column("ZDBDBObject", "DBID"), dbId, 0).and(new Criteria(new Column("ZDBDBObject", "STATUS"), 1, 0)));
			fetched.add(objs);
			Object[] objIds = values(objs, "ZDBDBObject", "ID");
			fetched.add(DataAccess.get("ZDBFolder", new Criteria(new Column("ZDBFolder", "DBID"), dbId, 0)));
			if(objIds.length == 0)
			{
				return;
			}
			fetched.add(DataAccess.get("ZDBFolderView", new Criteria(new Column("ZDBFolderView", "VIEWID"), objIds, 8)));
			fetchTables(DataAccess.get("ZDBTable", new Criteria(new Column("ZDBTable", "OBJID"), objIds, 8)), objIds);
			DataObject fcRefs = DataAccess.get("ZDBFCRef", new Criteria(new Column("ZDBFCRef", "PARENTVIEWID"), objIds, 8));
			fetched.add(fcRefs);
			Object[] formulaIds = values(fcRefs, "ZDBFCRef", "FORMULA_ID");
			if(formulaIds.length > 0)
			{
				fetched.add(DataAccess.get("ZDBFormulaColumn", new Criteria(new Column("ZDBFormulaColumn", "ID"), formulaIds, 8)));
			}
		}

		/** Reads one object: a table or query table with its columns, else a report's configuration (with its ZDBDBObject row). */
		void fetchObject(Long viewId) throws Exception
		{
			ViewConfig vc = ZDBCacheAPI.getConfig(viewId, req);
			Object[] objIds = new Object[]{viewId};
			int type = vc.getViewType();
			if(type == 0 || type == 6)
			{
				DataObject obj = DataAccess.get("ZDBDBObject", new Criteria(new Column("ZDBDBObject", "ID"), viewId, 0));
				fetched.add(obj);
				srcTableName = vc.getTableName();
				fetchTables(DataAccess.get("ZDBTable", new Criteria(new Column("ZDBTable", "OBJID"), viewId, 0)), objIds);
				if(type == 6 && !copyTableOnly)
				{
					fetched.add(DataAccess.get("ZDBQueryTable", new Criteria(new Column("ZDBQueryTable", "ID"), viewId, 0)));
				}
				else if(type == 6)
				{
					obj.getFirstRow("ZDBDBObject").set("TYPE", 0);
				}
			}
			else
			{
				fetched.add(getDOForAnalysis(req, viewId));
				fetched.add(DataAccess.get("ZDBViewColumn", new Criteria(new Column("ZDBViewColumn", "VIEWID"), viewId, 0)));
			}
		}

		private void fetchTables(DataObject tables, Object[] objIds) throws Exception
		{
			fetched.add(tables);
			Object[] tableIds = values(tables, "ZDBTable", "ID");
			fetched.add(DataAccess.get("ZDBView", new Criteria(new Column("ZDBView", "ID"), objIds, 8)));
			fetched.add(DataAccess.get("ZDBColumn", new Criteria(new Column("ZDBColumn", "PARENTVIEWID"), objIds, 8)));
			fetched.add(DataAccess.get("ZDBViewColumn", new Criteria(new Column("ZDBViewColumn", "VIEWID"), objIds, 8)));
			if(tableIds.length == 0)
			{
				return;
			}
			fetched.add(DataAccess.get("TableDetails", new Criteria(new Column("TableDetails", "TABLE_ID"), tableIds, 8)));
			fetched.add(DataAccess.get("ColumnDetails", new Criteria(new Column("ColumnDetails", "TABLE_ID"), tableIds, 8)));
			if(mode == 0 || copyLookupInfo)
			{
				DataObject rels = DataAccess.get("ZDBTableRelInfo", new Criteria(new Column("ZDBTableRelInfo", "CHILD_TABLE"), tableIds, 8));
				fetched.add(rels);
				Object[] relIds = values(rels, "ZDBTableRelInfo", "ID");
				if(relIds.length > 0)
				{
					fetched.add(DataAccess.get("ZDBRelColInfo", new Criteria(new Column("ZDBRelColInfo", "RELATIONID"), relIds, 8)));
				}
			}
		}

		/**
		 * Puts the rows read into dao; for a copy, each row as a new row with new ids and its
		 * references moved to the destination.
		 */
		public void addToDataObject() throws Exception
		{
			if(!genNewIds)
			{
				for(DataObject dobj : fetched)
				{
					dao.append(dobj);
				}
				fetched.clear();
				return;
			}
			if(idMap == null)
			{
				idMap = new HashMap<String, Object>();
			}
			ArrayList<Row> rows = new ArrayList<Row>();
			for(DataObject dobj : fetched)
			{
				for(String table : COPIED_TABLES)
				{
					Iterator<Row> it = dobj.getRows(table);
					while(it.hasNext())
					{
						rows.add(it.next());
					}
				}
			}
			fetched.clear();
			for(Row row : rows)
			{
				String key = ownKeyColumn(row.getTableName());
				if(key != null && row.get(key) != null)
				{
					Long newId = ZDBMetaDataUtil.getNextSeqGenValue(row.getTableName() + "." + key);
					localIds.put(row.getTableName() + "_" + row.get(key), newId);
				}
			}
			for(Row row : rows)
			{
				dao.addRow(copyRow(row));
			}
			idMap.putAll(localIds);
			Row table = dao.getFirstRow("TableDetails");
			if(table != null)
			{
				destTableName = "T_" + table.get("TABLE_ID");
				table.set("TABLE_NAME", destTableName);
			}
		}

		/** Copies the rows of the source table into the table of the copy, column by column. */
		public void populateTableData() throws Exception
		{
			if(srcTableName == null || destTableName == null)
			{
				return;
			}
			StringBuilder cols = new StringBuilder();
			Iterator<Row> it = getStoredColumns(dao).getRows("ColumnDetails");
			while(it.hasNext())
			{
				cols.append(cols.length() == 0 ? "" : ",").append(it.next().get("COLUMN_NAME"));
			}
			Long destDBId = (Long) dao.getFirstRow("ZDBDBObject").get("DBID");
			SQLQueryAPI.executeUpdate("insert into " + destTableName + " (" + cols + ") select " + cols + " from " + srcTableName, new RptSQLAdapter(destDBId));
		}

		/** The column of the table that holds ids of its own, generated for new rows; null when none. */
		private static String ownKeyColumn(String table) throws Exception
		{
			if(ID_OF.containsKey(table))
			{
				return null;
			}
			TableDefinition td = MetaDataUtil.getTableDefinitionByName(table);
			if(td != null)
			{
				for(ColumnDefinition col : td.getColumnList())
				{
					if(col.getUniqueValueGeneration() != null)
					{
						return col.getColumnName();
					}
				}
			}
			return null;
		}

		private Row copyRow(Row src) throws Exception
		{
			String table = src.getTableName();
			String key = ownKeyColumn(table);
			Row row = new Row(table);
			List<String> cols = src.getColumns();
			for(int i = 0; i < cols.size(); i++)
			{
				String col = cols.get(i);
				Object value = src.get(col);
				if(col.equals(key) && value != null)
				{
					value = localIds.get(table + "_" + value);
				}
				else if(value instanceof Long)
				{
					String refTable = "ID".equals(col) ? ID_OF.get(table) : REF_COLUMNS.get(col);
					if(refTable != null)
					{
						Object old = value;
						value = mapId(refTable, (Long) value, new Object[]{table, i + 1}, 1);
						if("ID".equals(col))
						{
							localIds.put(table + "_" + old, value);
						}
					}
				}
				row.set(col, value);
			}
			return row;
		}

		/** The destination's id for the source id of a row of refTable. */
		private Object mapId(String refTable, Long id, Object[] infoRow, int colPosInfo) throws Exception
		{
			String key = refTable + "_" + id;
			if(localIds.containsKey(key))
			{
				return localIds.get(key);
			}
			if(idMap.containsKey(key) && idMap.get(key) != null)
			{
				return idMap.get(key);
			}
			if(templCopyReport && cpDBOpts != null && !cpDBOpts.isSameDB && cpDBOpts.handler != null && !"ZDBDatabase".equals(refTable))
			{
				cpDBOpts.handler.consumeNullError(id, infoRow, colPosInfo);
			}
			return id;
		}

		private static Object[] values(DataObject dobj, String table, String col) throws Exception
		{
			ArrayList<Object> vals = new ArrayList<Object>();
			Iterator<Row> it = dobj.getRows(table);
			while(it.hasNext())
			{
				Object v = it.next().get(col);
				if(v != null && !vals.contains(v))
				{
					vals.add(v);
				}
			}
			return vals.toArray();
		}
	}
}
