/*
 * Holds the named SQL that narrows the export file listing to one DBID and one OBJID, joining
 * ZRExportAllDataDFS to ZDBDFSFileConfig and left-joining ZDBDBObject for the display name.
 * ex.OBJID is not selected, because the filter already fixes it. Its positions therefore stop at
 * 6, while the DBID-only listing has an extra column at 7. Both ARGS markers are LONG.
 */
package com.zoho.reports.sql.constants;

public class ZRGETTABLESFOREXPORTRAWDATAFOROBJID { 
	public static final String QUERY_NAME = "ZRGetTablesForExportRawDataForObjID";
	public static final String TEMPLATE_QUERY = "select fc.OWNER_ZUID,fc.FILEPATH,fc.BLOCK_ID,fc.ISENCRYPTED,o.DISPLAYNAME,ex.FILENUMBER,fc.ISMIGRATED from ZDBDFSFileConfig fc join ZRExportAllDataDFS ex on ex.DFSID = fc.ID left join ZDBDBObject o on o.ID = ex.OBJID where ex.DBID = ${DBID:LONG} and ex.OBJID = ${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select fc.OWNER_ZUID,fc.FILEPATH,fc.BLOCK_ID,fc.ISENCRYPTED,o.DISPLAYNAME,ex.FILENUMBER,fc.ISMIGRATED from ZDBDFSFileConfig fc join ZRExportAllDataDFS ex on ex.DFSID = fc.ID left join ZDBDBObject o on o.ID = ex.OBJID where ex.DBID = 1 and ex.OBJID = 1";
	public static class ARGS { 
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	} 
	public static final int fc_OWNER_ZUID = 0;
	public static final String fc_OWNER_ZUID_KEY = "fc_OWNER_ZUID";
	public static final int fc_FILEPATH = 1;
	public static final String fc_FILEPATH_KEY = "fc_FILEPATH";
	public static final int fc_BLOCK_ID = 2;
	public static final String fc_BLOCK_ID_KEY = "fc_BLOCK_ID";
	public static final int fc_ISENCRYPTED = 3;
	public static final String fc_ISENCRYPTED_KEY = "fc_ISENCRYPTED";
	/**
	 * This comes from the left join, so it is null when the OBJID has no ZDBDBObject row.
	 */
	public static final int o_DISPLAYNAME = 4;
	public static final String o_DISPLAYNAME_KEY = "o_DISPLAYNAME";
	public static final int ex_FILENUMBER = 5;
	public static final String ex_FILENUMBER_KEY = "ex_FILENUMBER";
	public static final int fc_ISMIGRATED = 6;
	public static final String fc_ISMIGRATED_KEY = "fc_ISMIGRATED";

}
