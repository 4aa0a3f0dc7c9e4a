/*
 * Named select, taking no arguments, that returns the database ID, object ID and column ID of
 * active columns whose field name is Description or PurchaseDescription, limited to one connector
 * type and a fixed list of module identifiers. Each int constant gives the zero-based position of
 * a selected column in a result row, and each _KEY string names that position.
 */
package com.zoho.reports.sql.constants;

public class XERODESCRIPTIONDATATYPECHANGE{
	public static final String QUERY_NAME = "XeroDescriptionDataTypeChange";
	/**
	 * Although the joins are left joins, the WHERE tests on ConnColDetails.FIELDNAME and on both
	 * STATUS columns reject rows where those tables had no match, so only fully joined rows come
	 * back.
	 */
	public static final String TEMPLATE_QUERY = "select ZDBDBObject.DBID,ZDBDBObject.ID,ZDBColumn.ID from ConnectorDBInfo left join  ConnectorModuleInfo ON ConnectorDBInfo.CONNDBINFOID = ConnectorModuleInfo.CONNDBINFOID left join ZDBDBObject on ConnectorModuleInfo.OBJID= ZDBDBObject.ID left join ZDBColumn on PARENTVIEWID = ZDBDBObject.ID left join ColumnDetails on ColumnDetails.COLUMN_ID = ZDBColumn.ID left join ConnColDetails on ZDBColumn.ID = ConnColDetails.COLUMNID  where ConnectorDBInfo.CONNECTOR=13 and  ConnColDetails.FIELDNAME in ('Description','PurchaseDescription') and ConnectorModuleInfo.MODULEIDENTIFIER in ('Items','Journals','Journals - Cash Basis','Invoice LineItems','BankTransactions LineItems','Bill LineItems','Purhcases CN LineItems','Sales CN LineItems','Purchase Orders LineItems','Repeating Invoice LineItems','Repeating Bill LineItems') and ZDBDBObject.STATUS = 1 and ZDBColumn.STATUS = 1";
	public static final String DUMMY_QUERY = "select ZDBDBObject.DBID,ZDBDBObject.ID,ZDBColumn.ID from ConnectorDBInfo left join  ConnectorModuleInfo ON ConnectorDBInfo.CONNDBINFOID = ConnectorModuleInfo.CONNDBINFOID left join ZDBDBObject on ConnectorModuleInfo.OBJID= ZDBDBObject.ID left join ZDBColumn on PARENTVIEWID = ZDBDBObject.ID left join ColumnDetails on ColumnDetails.COLUMN_ID = ZDBColumn.ID left join ConnColDetails on ZDBColumn.ID = ConnColDetails.COLUMNID  where ConnectorDBInfo.CONNECTOR=13 and  ConnColDetails.FIELDNAME in ('Description','PurchaseDescription') and ConnectorModuleInfo.MODULEIDENTIFIER in ('Items','Journals','Journals - Cash Basis','Invoice LineItems','BankTransactions LineItems','Bill LineItems','Purhcases CN LineItems','Sales CN LineItems','Purchase Orders LineItems','Repeating Invoice LineItems','Repeating Bill LineItems') and ZDBDBObject.STATUS = 1 and ZDBColumn.STATUS = 1";
	public static class ARGS{
	}

	/**
	 * Two of the selected columns are both labelled ID, so reading them by these positions avoids
	 * relying on column names.
	 */
	public static final int ZDBDBObject_DBID = 0;
	public static final String ZDBDBObject_DBID_KEY = "ZDBDBObject_DBID";
	public static final int ZDBDBObject_ID = 1;
	public static final String ZDBDBObject_ID_KEY = "ZDBDBObject_ID";
	public static final int ZDBColumn_ID = 2;
	public static final String ZDBColumn_ID_KEY = "ZDBColumn_ID";
}
