/*
 * Holds the named update that sets VIEWID on the ZDBImportSyncStatus rows of one instance.
 */
package com.zoho.reports.sql.constants;

public class UPDATEVIEWIDONTABLECREATION{
	public static final String QUERY_NAME = "UpdateViewIDonTableCreation";
	/**
	 * The placeholder is named INSTANCEID while the column is INSTANCE_ID. The value must
	 * therefore be supplied under the ARGS.INSTANCEID key, not the column name.
	 */
	public static final String TEMPLATE_QUERY = "Update ZDBImportSyncStatus set VIEWID = ${VIEWID:LONG} where INSTANCE_ID = ${INSTANCEID:LONG}";
	public static final String DUMMY_QUERY = "Update ZDBImportSyncStatus set VIEWID = 1 where INSTANCE_ID = 1";
	public static class ARGS{
		public static final String VIEWID = "VIEWID";
		public static final String VIEWID_TYPE = "LONG";
		public static final String INSTANCEID = "INSTANCEID";
		public static final String INSTANCEID_TYPE = "LONG";
	}
}
