/*
 * Builds the operation for one column change of a table design; the three nested operations edit
 * metadata rows in tableDet and write into the caller's change map the ALTER clause for the stored
 * table. getColumnOperObj loads the view config first, then picks insert, update or delete by
 * action name, ignoring case; the caller then runs process. The static helpers turn a subtype or a
 * stored ColumnDetails row into SQL type text, read the nullable flag in number or boolean form,
 * look up rows by id and reject names another column holds. Update and delete write PostgreSQL or
 * MySQL clause forms depending on ZDBGeneralUtil.isPGBuild.
 */
package com.adventnet.zoho.db.framework.server.factory;

import java.util.HashMap;

import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.DDLSQLGenarator;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataErrorCodes;
import com.adventnet.zoho.db.metadata.ZDBMetaDataUtil;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.bi.database.table.column.ColumnOperations;

/**
 * Picks the operation for one column change of a table design (ACTION INSERT, UPDATE or DELETE).
 * An operation changes the table's metadata rows in tableDet (ColumnDetails, ZDBColumn,
 * ZDBViewColumn; the caller writes them) and notes in the change map the ALTER clause the stored
 * table needs (ALTER_QUERY, with a leading space), and for a new column its COLUMN_ID and
 * COLUMN_NAME.
 */
public class ColumnOperationsFactory
{
	public static ColumnOperations getColumnOperObj(WritableDataObject tableDet, Long viewId, ZDBRequest request, HashMap columnChangeMap, String action) throws Exception
	{
		// The config is loaded for every action, although only insert and update use it, so a
		// failing lookup also stops a delete.
		ViewConfig vc = ZDBCacheAPI.getConfig(viewId, request);
		if("INSERT".equalsIgnoreCase(action))
		{
			return new ColumnInsert(tableDet, vc, viewId, columnChangeMap);
		}
		if("UPDATE".equalsIgnoreCase(action))
		{
			return new ColumnUpdate(tableDet, vc, columnChangeMap);
		}
		if("DELETE".equalsIgnoreCase(action))
		{
			return new ColumnDelete(tableDet, columnChangeMap);
		}
		// Any other action, null included, ends here, because the equalsIgnoreCase checks are made
		// on the constants.
		throw new IllegalArgumentException("Unknown column action " + action);
	}

	/** The SQL type of a subtype, e.g. VARCHAR(255) for plain text. */
	static String getTypeDefn(Long subType) throws Exception
	{
		// Both the type and the max size come from the subtype, so the text matches what an insert
		// writes for it.
		return DDLSQLGenarator.getColDataTypeDefn(ZDBUserDefinedTypeAPI.getDataTypeForSubType(subType), ZDBUserDefinedTypeAPI.getMaxSize(subType));
	}

	/** The SQL type of a stored column (its ColumnDetails row); a MAX_SIZE of -1 means none. */
	static String getTypeDefn(Row colRow)
	{
		// A null or negative MAX_SIZE passes no size to the generator. For example, the -1 that
		// update stores for a subtype without a size yields the bare type.
		Object size = colRow.get("MAX_SIZE");
		return DDLSQLGenarator.getColDataTypeDefn((String) colRow.get("DATA_TYPE"), size == null || ((Number) size).intValue() < 0 ? null : ((Number) size).intValue());
	}

	static boolean isNullable(Row colRow)
	{
		Object nullable = colRow.get("ISNULLABLE");
		// A number counts as nullable when it is nonzero; null, and any value other than
		// Boolean.FALSE, also counts as nullable.
		return nullable instanceof Number ? ((Number) nullable).intValue() != 0 : !Boolean.FALSE.equals(nullable);
	}

	/** A column name must not be used by another column of the table (names compare without case). */
	static void checkNameFree(ViewConfig vc, String displayName, Long colId) throws Exception
	{
		// The lookup uses the lower-cased name, so "Sales" and "sales" collide. A match on colId
		// itself passes, which lets a column be renamed to a new case of its own name; insert
		// passes a null colId, so any match throws.
		Object[] col = vc.allViewColLCaseDispNameMap.get(displayName.toLowerCase());
		if(col != null && !col[0].equals(colId))
		{
			throw new ZDBException(ZDBMetaDataErrorCodes.DBOBJECT_NAME_DUPLICATED, new Object[]{displayName}, null);
		}
	}

	static Row getRow(WritableDataObject tableDet, String table, String idCol, Object colId) throws Exception
	{
		// The condition row carries only the id column, and tableDet.getRow matches on it.
		Row cond = new Row(table);
		cond.set(idCol, colId);
		return tableDet.getRow(table, cond);
	}

	/** A new column: stored as C&lt;column id&gt;, placed at the change's VIEW_INDEX. */
	private static class ColumnInsert extends ColumnOperations
	{
		private final WritableDataObject tableDet;
		private final ViewConfig vc;
		private final Long viewId;
		private final HashMap change;

		ColumnInsert(WritableDataObject tableDet, ViewConfig vc, Long viewId, HashMap change)
		{
			this.tableDet = tableDet;
			this.vc = vc;
			this.viewId = viewId;
			this.change = change;
		}

		@Override
		public void process(String module) throws Exception
		{
			String displayName = (String) change.get("FIELD_NAME");
			checkNameFree(vc, displayName, null);
			Long subType = (Long) change.get("NEWSUBTYPE");
			String dataType = ZDBUserDefinedTypeAPI.getDataTypeForSubType(subType);
			Integer maxSize = ZDBUserDefinedTypeAPI.getMaxSize(subType);
			// Going through String.valueOf turns a missing MANDATORY into "null", which makes the
			// column optional; PII below is read the same way, so a missing one reads as false.
			boolean mandatory = "true".equalsIgnoreCase(String.valueOf(change.get("MANDATORY")));
			// createColumnDetails assigns COLUMN_ID, and the stored name is derived from it
			// afterwards; for example, id 1234 gives C1234.
			Row colRow = ZDBMetaDataUtil.createColumnDetails(vc.getTableId(), "", dataType, maxSize, subType);
			Long colId = (Long) colRow.get("COLUMN_ID");
			String colName = "C" + colId;
			colRow.set("COLUMN_NAME", colName);
			colRow.set("DISPLAY_NAME", displayName);
			colRow.set("ISNULLABLE", !mandatory);
			Row zdbCol = new Row("ZDBColumn");
			zdbCol.set("ID", colId);
			zdbCol.set("PARENTVIEWID", viewId);
			zdbCol.set("SUBTYPE", subType);
			zdbCol.set("STATUS", 1);
			zdbCol.set("GEOROLE", change.get("GEOROLE") != null ? Integer.valueOf(change.get("GEOROLE").toString()) : null);
			zdbCol.set("ISPIICOL", Boolean.valueOf(String.valueOf(change.get("PII"))));
			Row viewCol = new Row("ZDBViewColumn");
			viewCol.set("VIEWID", viewId);
			viewCol.set("COLUMNID", colId);
			viewCol.set("VIEWINDEX", change.get("VIEW_INDEX"));
			viewCol.set("VISIBLE", true);
			// The three rows are only added to tableDet here; the caller writes them.
			tableDet.addRow(colRow);
			tableDet.addRow(zdbCol);
			tableDet.addRow(viewCol);
			change.put("COLUMN_ID", colId);
			change.put("COLUMN_NAME", colName);
			change.put("DISPLAY_NAME", displayName);
			// The clause starts with a space. DEFAULT is added only when the change has one,
			// converted for the data type, and NOT NULL comes last, e.g. " ADD COLUMN C1234 <type>
			// DEFAULT <value> NOT NULL".
			String alter = " ADD COLUMN " + colName + " " + DDLSQLGenarator.getColDataTypeDefn(dataType, maxSize);
			if(change.get("DEFAULT") != null)
			{
				alter += " DEFAULT " + ZDBMetaDataUtil.getDefaultValue(dataType, (String) change.get("DEFAULT"));
			}
			change.put("ALTER_QUERY", mandatory ? alter + " NOT NULL" : alter);
		}
	}

	/** A changed column: its name, geo role, personal-data flag, subtype, mandatory flag or default. */
	private static class ColumnUpdate extends ColumnOperations
	{
		private final WritableDataObject tableDet;
		private final ViewConfig vc;
		private final HashMap change;

		ColumnUpdate(WritableDataObject tableDet, ViewConfig vc, HashMap change)
		{
			this.tableDet = tableDet;
			this.vc = vc;
			this.change = change;
		}

		@Override
		public void process(String module) throws Exception
		{
			// COLUMN_NAME must be the stored name, because every clause below uses it.
			Long colId = (Long) change.get("COLUMN_ID");
			String colName = (String) change.get("COLUMN_NAME");
			Row colRow = getRow(tableDet, "ColumnDetails", "COLUMN_ID", colId);
			Row zdbCol = getRow(tableDet, "ZDBColumn", "ID", colId);
			// FIELD_NAME is taken whenever the key is present, while GEOROLE and PII below need
			// non-null values.
			if(change.containsKey("FIELD_NAME"))
			{
				String newName = (String) change.get("FIELD_NAME");
				checkNameFree(vc, newName, colId);
				colRow.set("DISPLAY_NAME", newName);
			}
			if(change.get("GEOROLE") != null)
			{
				zdbCol.set("GEOROLE", Integer.valueOf(change.get("GEOROLE").toString()));
			}
			if(change.get("PII") != null)
			{
				zdbCol.set("ISPIICOL", Boolean.valueOf(change.get("PII").toString()));
			}
			boolean pg = ZDBGeneralUtil.isPGBuild();
			// These start from the stored row and are replaced when the subtype changes, so the
			// DEFAULT conversion and the MySQL MODIFY both use the new type.
			String dataType = (String) colRow.get("DATA_TYPE");
			String typeDefn = getTypeDefn(colRow);
			StringBuilder alter = new StringBuilder();
			if(change.containsKey("NEWSUBTYPE"))
			{
				Long subType = (Long) change.get("NEWSUBTYPE");
				dataType = ZDBUserDefinedTypeAPI.getDataTypeForSubType(subType);
				Integer maxSize = ZDBUserDefinedTypeAPI.getMaxSize(subType);
				typeDefn = getTypeDefn(subType);
				zdbCol.set("SUBTYPE", subType);
				colRow.set("DATA_TYPE", dataType);
				// -1 marks "no max size", which getTypeDefn(Row) reads back as none.
				colRow.set("MAX_SIZE", maxSize == null ? -1 : maxSize);
				if(pg)
				{
					// USING CAST lets PostgreSQL convert the existing values to the new type.
					alter.append(", ALTER COLUMN ").append(colName).append(" TYPE ").append(typeDefn).append(" USING CAST(").append(colName).append(" AS ").append(typeDefn).append(")");
				}
			}
			if(change.containsKey("MANDATORY"))
			{
				boolean mandatory = "true".equalsIgnoreCase(change.get("MANDATORY").toString());
				colRow.set("ISNULLABLE", !mandatory);
				if(pg)
				{
					alter.append(", ALTER COLUMN ").append(colName).append(mandatory ? " SET NOT NULL" : " DROP NOT NULL");
				}
			}
			if(change.containsKey("DEFAULT"))
			{
				String defaultValue = ZDBMetaDataUtil.getDefaultValue(dataType, (String) change.get("DEFAULT"));
				if(pg)
				{
					alter.append(", ALTER COLUMN ").append(colName).append(" SET DEFAULT ").append(defaultValue);
				}
			}
			// This runs before the MySQL clause is built, because isNullable reads colRow after
			// the MANDATORY change has been applied to it.
			tableDet.updateRow(colRow);
			tableDet.updateRow(zdbCol);
			// On MySQL the MODIFY is always appended, so ALTER_QUERY is always set there; on
			// PostgreSQL it is set only if a subtype, mandatory or default change produced a part.
			if(!pg)
			{
				// MySQL restates the whole column: its type, whether it takes NULL and its default.
				alter.append(", MODIFY COLUMN ").append(colName).append(" ").append(typeDefn).append(isNullable(colRow) ? " NULL" : " NOT NULL");
				if(change.containsKey("DEFAULT"))
				{
					alter.append(" DEFAULT ").append(ZDBMetaDataUtil.getDefaultValue(dataType, (String) change.get("DEFAULT")));
				}
			}
			if(alter.length() > 0)
			{
				// Each part begins with ", ", so substring(2) drops the first separator and a
				// single space is put back; for example, ", ALTER COLUMN C7 SET NOT NULL" becomes
				// " ALTER COLUMN C7 SET NOT NULL".
				change.put("ALTER_QUERY", " " + alter.substring(2));
			}
		}
	}

	/**
	 * A deleted column goes to the trash (ZDBColumn STATUS 0), from where it can be recovered, so
	 * the stored column stays; it only stops being mandatory, as new rows no longer fill it.
	 */
	private static class ColumnDelete extends ColumnOperations
	{
		private final WritableDataObject tableDet;
		private final HashMap change;

		ColumnDelete(WritableDataObject tableDet, HashMap change)
		{
			this.tableDet = tableDet;
			this.change = change;
		}

		@Override
		public void process(String module) throws Exception
		{
			Long colId = (Long) change.get("COLUMN_ID");
			String colName = (String) change.get("COLUMN_NAME");
			Row zdbCol = getRow(tableDet, "ZDBColumn", "ID", colId);
			// Only the status changes; the ZDBViewColumn row and the stored column stay.
			zdbCol.set("STATUS", 0);
			tableDet.updateRow(zdbCol);
			Row colRow = getRow(tableDet, "ColumnDetails", "COLUMN_ID", colId);
			// Marking the row nullable keeps the metadata in line with the clause below, which
			// lets the kept column take rows that leave it empty.
			colRow.set("ISNULLABLE", true);
			tableDet.updateRow(colRow);
			if(ZDBGeneralUtil.isPGBuild())
			{
				change.put("ALTER_QUERY", " ALTER COLUMN " + colName + " DROP NOT NULL");
			}
			else
			{
				// The type is restated from the stored row, which is unchanged, so only the NULL
				// rule changes.
				change.put("ALTER_QUERY", " MODIFY COLUMN " + colName + " " + getTypeDefn(colRow) + " NULL");
			}
		}
	}
}
