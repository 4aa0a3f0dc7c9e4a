/*
 * Holds a named select that lists, for connector 11, each active column whose connector field is
 * 'price' in module 'pricebook_item', returning the database id, table id and column id. The chain
 * runs from ConnectorDBInfo to its modules, then to the table in ZDBDBObject, its columns and
 * their ConnColDetails. The int constants give each value's position in a result row. Each _KEY
 * names that value with its table prefix, since two selected columns are both called ID.
 */
package com.zoho.reports.sql.constants;

public class ZAM13ZBOOKSCOLUMNMIGRATION {
	public static final String QUERY_NAME = "ZAM13ZbooksColumnMigration";
	/**
	 * The WHERE tests on ConnColDetails, ConnectorModuleInfo, ZDBDBObject and ZDBColumn drop any
	 * row where those left joins found no match, so only fully joined rows come back. STATUS = 1
	 * is required on both the table and the column.
	 */
	public static final String TEMPLATE_QUERY = "select ZDBDBObject.DBID,ZDBDBObject.ID,ZDBColumn.ID from ConnectorDBInfo left join  ConnectorModuleInfo ON ConnectorDBInfo.CONNDBINFOID = ConnectorModuleInfo.CONNDBINFOID left join ZDBDBObject on ConnectorModuleInfo.OBJID= ZDBDBObject.ID left join ZDBColumn on PARENTVIEWID = ZDBDBObject.ID left join ColumnDetails on ColumnDetails.COLUMN_ID = ZDBColumn.ID left join ConnColDetails on ZDBColumn.ID = ConnColDetails.COLUMNID  where ConnectorDBInfo.CONNECTOR=11 and  ConnColDetails.FIELDNAME in ('price') and ConnectorModuleInfo.MODULEIDENTIFIER in ('pricebook_item') and ZDBDBObject.STATUS = 1 and ZDBColumn.STATUS = 1";
	public static final String DUMMY_QUERY = "select ZDBDBObject.DBID,ZDBDBObject.ID,ZDBColumn.ID from ConnectorDBInfo left join  ConnectorModuleInfo ON ConnectorDBInfo.CONNDBINFOID = ConnectorModuleInfo.CONNDBINFOID left join ZDBDBObject on ConnectorModuleInfo.OBJID= ZDBDBObject.ID left join ZDBColumn on PARENTVIEWID = ZDBDBObject.ID left join ColumnDetails on ColumnDetails.COLUMN_ID = ZDBColumn.ID left join ConnColDetails on ZDBColumn.ID = ConnColDetails.COLUMNID  where ConnectorDBInfo.CONNECTOR=11 and  ConnColDetails.FIELDNAME in ('price') and ConnectorModuleInfo.MODULEIDENTIFIER in ('pricebook_item') and ZDBDBObject.STATUS = 1 and ZDBColumn.STATUS = 1";
	public static final String ZDBDBObject_DBID_KEY = "ZDBDBObject_DBID";
	public static final int ZDBDBObject_DBID = 0;
	public static final String ZDBDBObject_ID_KEY = "ZDBDBObject_ID";
	public static final int ZDBDBObject_ID = 1;
	public static final String ZDBColumn_ID_KEY = "ZDBColumn_ID";
	/**
	 * Index 2 is the third selected value, ZDBColumn.ID.
	 */
	public static final int ZDBColumn_ID = 2;

	public static class ARGS{
	}
}
