/*
 * Describes the query that lists, for one database id, each column that is listed, non-aggregate
 * and active in the database's active objects. Each row gives the column's display name, subtype
 * and table id, its object's display name, a formula flag and the materialized flag. Rows come
 * back sorted by object display name, then by column display name, and the seven index constants
 * follow that select order.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMETADATAFORLOOKUPACTION
{
	public static final String QUERY_NAME = "ZDBGetMetaDataForLookupAction";
	/**
	 * The joins chain ZDBColumn to ColumnDetails, TableDetails, ZDBTable and ZDBDBObject. The
	 * STATUS and DBID tests sit in the ON clauses, which for inner joins filter rows the same way
	 * as a WHERE clause would. A column missing from any linked table is dropped.
	 */
	public static final String TEMPLATE_QUERY = "select ZDBColumn.ID ,ColumnDetails.DISPLAY_NAME ,ZDBColumn.SUBTYPE ,ColumnDetails.TABLE_ID,ZDBDBObject.DISPLAYNAME ,case when ZDBColumn.FORMULA is null then 'true' else 'false' end  as isCusFormula ,ZDBColumn.ISMATERIALIZED"+
														 " from ZDBColumn" +
														 " inner join ColumnDetails" +
														 " on ZDBColumn.ID = ColumnDetails.COLUMN_ID and ZDBColumn.STATUS=1" +
														 " inner join TableDetails" +
														 " on ColumnDetails.TABLE_ID = TableDetails.TABLE_ID" +
														 " inner join ZDBTable" +
														 " on TableDetails.TABLE_ID = ZDBTable.ID" +
														 " inner join ZDBDBObject" +
														 " on ZDBTable.OBJID = ZDBDBObject.ID and ZDBDBObject.DBID = ${DBID:LONG} and ZDBDBObject.STATUS = 1" +
														 " where ZDBColumn.TOBELISTED = 1 and ZDBColumn.ISAGGREGATE = 0" +
														 " order by ZDBDBObject.DISPLAYNAME,ColumnDetails.DISPLAY_NAME";
	public static final String DUMMY_QUERY = "select ZDBColumn.ID ,ColumnDetails.DISPLAY_NAME ,ZDBColumn.SUBTYPE ,ColumnDetails.TABLE_ID,ZDBDBObject.DISPLAYNAME ,case when ZDBColumn.FORMULA is null then 'true' else 'false' end  as isCusFormula ,ZDBColumn.ISMATERIALIZED from ZDBColumn inner join ColumnDetails on ZDBColumn.ID = ColumnDetails.COLUMN_ID and ZDBColumn.STATUS=1 inner join TableDetails on ColumnDetails.TABLE_ID = TableDetails.TABLE_ID inner join ZDBTable on TableDetails.TABLE_ID = ZDBTable.ID inner join ZDBDBObject on ZDBTable.OBJID = ZDBDBObject.ID and ZDBDBObject.DBID = 1 and ZDBDBObject.STATUS = 1 where ZDBColumn.TOBELISTED = 1 and ZDBColumn.ISAGGREGATE = 0 order by ZDBDBObject.DISPLAYNAME,ColumnDetails.DISPLAY_NAME";
	public static final int ZDBColumn_ID = 0;
	public static final String ZDBColumn_ID_KEY = "ZDBColumn_ID";
	public static final int ColumnDetails_DISPLAY_NAME = 1;
	public static final String ColumnDetails_DISPLAY_NAME_KEY = "ColumnDetails_DISPLAY_NAME";
	public static final int ZDBColumn_SUBTYPE = 2;
	public static final String ZDBColumn_SUBTYPE_KEY = "ZDBColumn_SUBTYPE";
	public static final int ColumnDetails_TABLE_ID = 3;
	public static final String ColumnDetails_TABLE_ID_KEY = "ColumnDetails_TABLE_ID";
	public static final int ZDBDBObject_DISPLAYNAME = 4;
	public static final String ZDBDBObject_DISPLAYNAME_KEY = "ZDBDBObject_DISPLAYNAME";
	/**
	 * isCusFormula holds the text 'true' when ZDBColumn.FORMULA is null and 'false' otherwise, so
	 * callers get a string rather than a boolean. Its key has no table prefix because the value
	 * comes from a select alias.
	 */
	public static final int isCusFormula = 5;
	public static final String isCusFormula_KEY = "isCusFormula";
	public static final int ZDBColumn_ISMATERIALIZED = 6;
	public static final String ZDBColumn_ISMATERIALIZED_KEY = "ZDBColumn_ISMATERIALIZED";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
