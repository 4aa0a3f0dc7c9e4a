package com.adventnet.zoho.db.metadata;

import java.util.Iterator;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;

/**
 * Writes the DDL of user tables from their metadata rows (TableDetails, ColumnDetails).
 */
public class DDLSQLGenarator
{
	/** The SQL type of a column of that data type (ColumnDetails.DATA_TYPE) and size. */
	public static String getColDataTypeDefn(String dataType, Integer maxSize)
	{
		String type = dataType == null ? "CHAR" : dataType.toUpperCase();
		boolean pg = ZDBGeneralUtil.isPGBuild();
		switch(type)
		{
			case "CHAR":
			case "NCHAR":
			case "VARCHAR":
				return "VARCHAR(" + (maxSize != null && maxSize > 0 ? maxSize : 255) + ")";
			case "BIGINT":
			case "INTEGER":
			case "INT":
				return "BIGINT";
			case "DOUBLE":
			case "DECIMAL":
			case "FLOAT":
				return pg ? "DOUBLE PRECISION" : "DOUBLE";
			case "BOOLEAN":
				return "BOOLEAN";
			case "DATE":
			case "DATETIME":
			case "TIMESTAMP":
				return pg ? "TIMESTAMP" : "DATETIME";
			case "SCHAR":
			case "TEXT":
			case "CLOB":
			case "LONGTEXT":
				return "TEXT";
			default:
				return type;
		}
	}

	/** CREATE TABLE for the table of the data object (its TableDetails row) with its ColumnDetails columns. */
	public static String getCreateStatement(DataObject dao, String tableName, String engine) throws Exception
	{
		Row table = dao.getFirstRow("TableDetails");
		String name = tableName != null ? tableName : (String) table.get("TABLE_NAME");
		StringBuilder sql = new StringBuilder("CREATE TABLE ").append(name).append(" (");
		Iterator<Row> cols = dao.getRows("ColumnDetails");
		boolean first = true;
		while(cols.hasNext())
		{
			Row col = cols.next();
			Object size = col.get("MAX_SIZE");
			sql.append(first ? "" : ", ").append(col.get("COLUMN_NAME")).append(' ').append(getColDataTypeDefn((String) col.get("DATA_TYPE"), size == null ? null : ((Number) size).intValue()));
			first = false;
		}
		sql.append(")");
		if(engine != null && !ZDBGeneralUtil.isPGBuild())
		{
			sql.append(" ENGINE=").append(engine);
		}
		return sql.toString();
	}
}
