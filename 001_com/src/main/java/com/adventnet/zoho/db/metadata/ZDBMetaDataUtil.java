package com.adventnet.zoho.db.metadata;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.persistence.internal.UniqueValueHolder;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

/**
 * Small look-ups and helpers over the metadata tables: id generation, workspace and object names,
 * column details.
 */
public class ZDBMetaDataUtil
{
	/** The primary key column that every user table has. */
	private static final String PK_COLUMN = "__ZDBID";

	/**
	 * The next id for the column named "Table.COLUMN", above every id the column holds, from the
	 * persistence layer's value generator.
	 */
	public static Long getNextSeqGenValue(String tableDotColumn) throws Exception
	{
		int dot = tableDotColumn.indexOf('.');
		String tableName = tableDotColumn.substring(0, dot);
		UniqueValueHolder uvh = new UniqueValueHolder(tableName, tableDotColumn.substring(dot + 1));
		ZDBPackageAccessUtil.generateValue(tableName, uvh);
		return ((Number) uvh.getValue()).longValue();
	}

	/** The id of the live workspace of that name in the organisation of the user, or null. */
	public static Long getDBIDFromZuId(String dbName, Long zuId, boolean isSystemUser) throws Exception
	{
		Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
		return (Long) SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("ZDBCheckIfDBNameExists", new Object[][]{{"DBNAME", dbName}, {"ZSOID", zsoId}}), new RptSQLAdapter(zsoId.toString()));
	}

	/** A workspace name must not be empty nor taken in the user's organisation. */
	public static String validateDBName(String dbName, Long zuId) throws Exception
	{
		if(dbName == null || dbName.trim().isEmpty() || getDBIDFromZuId(dbName.trim(), zuId, false) != null)
		{
			throw new ZDBException(ZDBMetaDataErrorCodes.DBOBJECT_NAME_DUPLICATED, new Object[]{dbName}, null);
		}
		return dbName.trim();
	}

	/** With makeUnique, a taken name gets the first free suffix " (n)" instead of being refused. */
	public static String validateDBName(String dbName, Long zuId, boolean makeUnique) throws Exception
	{
		if(!makeUnique)
		{
			return validateDBName(dbName, zuId);
		}
		String name = dbName.trim();
		for(int i = 1; getDBIDFromZuId(name, zuId, false) != null; i++)
		{
			name = dbName.trim() + " (" + i + ")";
		}
		return name;
	}

	public static String getDatabaseNameForId(Long dbId) throws Exception
	{
		return (String) SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("ZDBGetDBName", new Object[][]{{"DBID", dbId}}), new RptSQLAdapter(dbId));
	}

	/** Whether the workspace of the object was created by the service. */
	public static boolean isCreatedBy(Long objId, String service, ZDBRequest req) throws Exception
	{
		return ZDBCacheAPI.getDBConfig(ZDBCacheAPI.getConfig(objId, req).getDBID(), req).isCreatedBy(service);
	}

	/** A live object of the workspace already has that name. */
	public static void checkObjectNameExists(String name, Long dbId) throws Exception
	{
		if(SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("DBObjNameExists", new Object[][]{{"DISPNAME", name}, {"DBID", dbId}}), new RptSQLAdapter(dbId)) != null)
		{
			throw new ZDBException(ZDBMetaDataErrorCodes.DBOBJECT_NAME_DUPLICATED, new Object[]{name}, null);
		}
	}

	public static Long getTableIdForObjectId(Long objId) throws Exception
	{
		return ZDBCacheAPI.getConfig(objId, null).getTableId();
	}

	/** The highest view index among the columns of the view. */
	public static Integer getMaxViewIndex(Long viewId) throws Exception
	{
		Object max = SQLQueryAPI.getFirstValue(SQLQueryAPI.getSQLString("ZDBGetMaxViewIndexForReport", new Object[][]{{"OBJID", viewId}}), new RptSQLAdapter(viewId));
		return max == null ? 0 : ((Number) max).intValue();
	}

	/**
	 * Details of one column (ZDBColDataTypeInfo): 0 data type, 1 size, 2 subtype, 3 table name,
	 * 4 column name, 5 table id, 6 object type, 7 lookup info, 8 geo role, 9 personal data flag.
	 */
	public static Object[] getColDetails(Long colId) throws Exception
	{
		return SQLQueryAPI.getFirstResultAsArray(SQLQueryAPI.getSQLString("ZDBColDataTypeInfo", new Object[][]{{"COLID", colId}}), new RptSQLAdapter());
	}

	/** The primary key column of a user table: its id and its name. */
	public static Object[] getPKColDetails(Long tableId) throws Exception
	{
		Criteria criteria = new Criteria(new Column("ColumnDetails", "TABLE_ID"), tableId, 0).and(new Criteria(new Column("ColumnDetails", "COLUMN_NAME"), PK_COLUMN, 0));
		Row row = DataAccess.get("ColumnDetails", criteria).getFirstRow("ColumnDetails");
		return row == null ? null : new Object[]{row.get("COLUMN_ID"), row.get("COLUMN_NAME")};
	}

	/** The name of the index the database holds on that column of the table, or "" when there is none. */
	public static String getIDXName(String tableName, String colName) throws Exception
	{
		try(Connection conn = new RptSQLAdapter().getConnection(); ResultSet rs = conn.getMetaData().getIndexInfo(conn.getCatalog(), null, tableName, false, false))
		{
			while(rs.next())
			{
				String indexName = rs.getString("INDEX_NAME");
				if(colName.equalsIgnoreCase(rs.getString("COLUMN_NAME")) && indexName != null && !"PRIMARY".equalsIgnoreCase(indexName))
				{
					return indexName;
				}
			}
		}
		return "";
	}

	/** The DEFAULT clause value of a column: text quoted, numbers as they are, none as NULL. */
	public static String getDefaultValue(String dataType, String defaultValue)
	{
		if(defaultValue == null)
		{
			return "NULL";
		}
		return dataType != null && (dataType.equalsIgnoreCase("CHAR") || dataType.equalsIgnoreCase("VARCHAR") || dataType.equalsIgnoreCase("NCHAR") || dataType.equalsIgnoreCase("DATE") || dataType.equalsIgnoreCase("DATETIME") || dataType.equalsIgnoreCase("TIMESTAMP")) ? "'" + defaultValue.replace("'", "''") + "'" : defaultValue;
	}

	/** A new folder row (ZDBFolder) with its id from the folder id sequence, to be added to a data object. */
	public static Row createFolder(Long dbId, String name, String desc, Integer index, boolean isDefault, Long parentFolderId, Long zuId) throws Exception
	{
		long now = System.currentTimeMillis();
		Row row = new Row("ZDBFolder");
		row.set("FOLDERID", getNextSeqGenValue("ZDBFolder.FOLDERID"));
		row.set("FOLDERNAME", name);
		row.set("FOLDERDESC", desc);
		row.set("FOLDERINDEX", index);
		row.set("DBID", dbId);
		row.set("PARENTFOLDERID", parentFolderId);
		row.set("ISDEFAULT", isDefault);
		row.set("FOLDERSTATUS", 1);
		row.set("CREATEDBY", zuId);
		row.set("MODIFIEDBY", zuId);
		row.set("LASTMODIFIEDTIME", now);
		return row;
	}

	/** A new column row (ColumnDetails) of the table, with its id from the column id sequence. */
	public static Row createColumnDetails(long tableId, String columnName, String dataType, Integer maxSize, Long subType) throws Exception
	{
		Row row = new Row("ColumnDetails");
		row.set("COLUMN_ID", getNextSeqGenValue("ColumnDetails.COLUMN_ID"));
		row.set("TABLE_ID", tableId);
		row.set("COLUMN_NAME", columnName);
		row.set("DISPLAY_NAME", columnName);
		row.set("DATA_TYPE", dataType);
		row.set("MAX_SIZE", maxSize == null ? -1 : maxSize);
		row.set("ISNULLABLE", true);
		return row;
	}

	/** Indexes the rows of a table's data object by column id: ColumnDetails, ZDBColumn and ZDBViewColumn. */
	public static void createColRowMap(DataObject tableDet, HashMap<Long, Row> colRowMap, HashMap<Long, Row> zdbColRowMap, HashMap<Long, Row> zdbViewColRowMap) throws Exception
	{
		Iterator<Row> rows = tableDet.getRows("ColumnDetails");
		while(rows.hasNext())
		{
			Row row = rows.next();
			colRowMap.put((Long) row.get("COLUMN_ID"), row);
		}
		rows = tableDet.getRows("ZDBColumn");
		while(rows.hasNext())
		{
			Row row = rows.next();
			zdbColRowMap.put((Long) row.get("ID"), row);
		}
		rows = tableDet.getRows("ZDBViewColumn");
		while(rows.hasNext())
		{
			Row row = rows.next();
			zdbViewColRowMap.put((Long) row.get("COLUMNID"), row);
		}
	}

	/** Drops the index the table has on the column, if any. */
	public static void dropIndexFromAdmin(Long tableId, Long colId, String tableName) throws Exception
	{
		Object[] col = getColDetails(colId);
		String indexName = col == null ? "" : getIDXName(tableName, (String) col[4]);
		if(!indexName.isEmpty())
		{
			try(Connection conn = new RptSQLAdapter().getConnection(); Statement st = conn.createStatement())
			{
				st.executeUpdate(ZDBGeneralUtil.isPGBuild() ? "drop index \"" + indexName + "\"" : "alter table `" + tableName + "` drop index `" + indexName + "`");
			}
		}
	}

	/** Brings deleted columns of the table back, placed after its last column. */
	public static void recoverColumns(ZDBRequest req, Long dbId, Long objId, List<Long> colIds) throws Exception
	{
		int viewIndex = getMaxViewIndex(objId);
		for(Long colId : colIds)
		{
			SQLQueryAPI.executeUpdate("ZDBChangeColumnStatus", new Object[][]{{"MODIFIED", System.currentTimeMillis()}, {"VIEWINDEX", ++viewIndex}, {"PARENTVIEWID", objId}, {"COLIDS", colId}}, new RptSQLAdapter(dbId));
		}
		ZDBCacheAPI.removeFromCache(objId, req);
	}

	/** Drops the named indexes of the table (those a change of text columns cannot keep), where it has them. */
	public static void dropIndexesForTextColAlter(ArrayList droppedIndexes, String tableName) throws Exception
	{
		if(droppedIndexes.isEmpty())
		{
			return;
		}
		HashSet<String> existing = new HashSet<String>();
		try(Connection conn = new RptSQLAdapter().getConnection())
		{
			try(ResultSet rs = conn.getMetaData().getIndexInfo(conn.getCatalog(), null, tableName, false, false))
			{
				while(rs.next())
				{
					existing.add(rs.getString("INDEX_NAME"));
				}
			}
			try(Statement st = conn.createStatement())
			{
				for(Object index : droppedIndexes)
				{
					if(existing.contains(index.toString()))
					{
						st.executeUpdate("alter table `" + tableName + "` drop index `" + index + "`");
					}
				}
			}
		}
	}

	/** A new value (ZAMultiValueProp) of the multi valued property instance: the value and its sub type (e.g. the series type of a legend). */
	public static Row createZDBMultiValueProp(Object propInstId, String subType, Object value) throws Exception
	{
		Row row = new Row("ZAMultiValueProp");
		row.set(2, propInstId);
		row.set("VALUE", value);
		row.set(4, subType);
		return row;
	}

	/**
	 * The column's details for search in plain language (ZDBColumn.ISNEEDEDFORSRL, SYNONYMS) after its
	 * subtype changed: columns of numbers are measures, the others are looked up by their values; a
	 * column with no synonyms of the user's takes its display name.
	 */
	public static void updateSRLDets(String displayName, Row zdbColRow) throws Exception
	{
		Long subType = zdbColRow.get("SUBTYPE") == null ? null : ((Number) zdbColRow.get("SUBTYPE")).longValue();
		zdbColRow.set("ISNEEDEDFORSRL", subType != null && !ZDBUserDefinedTypeAPI.isNumberType(subType));
		if(zdbColRow.get("SYNONYMS") == null || Boolean.TRUE.equals(zdbColRow.get("ISSYSTEMSYNONYM")))
		{
			zdbColRow.set("SYNONYMS", displayName);
			zdbColRow.set("ISSYSTEMSYNONYM", true);
		}
	}

	/**
	 * Writes the properties of the object (its ZDBDBObject row) as JSON: OBJID, NAME, DESC, TYPE,
	 * DBID, the user's permissions PERM and, when there is one, the error of the operation ERROR;
	 * extraProps, when given, are added.
	 */
	public static void writeViewPropsAsJSON(PrintWriter out, Row dbObjRow, JSONObject extraProps, String perm, ZDBRequest req, String errormsg) throws Exception
	{
		JSONObject props = extraProps != null ? new JSONObject(extraProps.toString()) : new JSONObject();
		props.put("OBJID", dbObjRow.get("ID"));
		props.put("NAME", dbObjRow.get("DISPLAYNAME"));
		props.put("DESC", dbObjRow.get("DESCRIPTION"));
		props.put("TYPE", dbObjRow.get("TYPE"));
		props.put("DBID", dbObjRow.get("DBID"));
		props.put("PERM", perm);
		if(errormsg != null)
		{
			props.put("ERROR", errormsg);
		}
		out.write(props.toString());
	}
}
