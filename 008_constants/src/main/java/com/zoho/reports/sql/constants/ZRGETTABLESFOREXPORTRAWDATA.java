/*
 * Holds the named SQL that lists the DFS file records exported for one DBID. Each
 * ZRExportAllDataDFS row is joined to its ZDBDFSFileConfig entry, and a left join to ZDBDBObject
 * adds the object's display name. ARGS names the single LONG marker. Each int/KEY pair gives a
 * selected column's position and its key, which is formed as the table alias, an underscore, then
 * the column name.
 */
package com.zoho.reports.sql.constants;

public class ZRGETTABLESFOREXPORTRAWDATA { 
	public static final String QUERY_NAME = "ZRGetTablesForExportRawData";
	public static final String TEMPLATE_QUERY = "select fc.OWNER_ZUID,fc.FILEPATH,fc.BLOCK_ID,fc.ISENCRYPTED,o.DISPLAYNAME,ex.FILENUMBER,fc.ISMIGRATED,ex.OBJID from ZDBDFSFileConfig fc join ZRExportAllDataDFS ex on ex.DFSID = fc.ID left join ZDBDBObject o on o.ID = ex.OBJID where ex.DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "select fc.OWNER_ZUID,fc.FILEPATH,fc.BLOCK_ID,fc.ISENCRYPTED,o.DISPLAYNAME,ex.FILENUMBER,fc.ISMIGRATED,ex.OBJID from ZDBDFSFileConfig fc join ZRExportAllDataDFS ex on ex.DFSID = fc.ID left join ZDBDBObject o on o.ID = ex.OBJID where ex.DBID = 1";
	public static class ARGS { 
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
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
	 * Because this column comes from the left join, a row whose OBJID has no ZDBDBObject match
	 * still appears, with o_DISPLAYNAME null and the file columns filled.
	 */
	public static final int o_DISPLAYNAME = 4;
	public static final String o_DISPLAYNAME_KEY = "o_DISPLAYNAME";
	public static final int ex_FILENUMBER = 5;
	public static final String ex_FILENUMBER_KEY = "ex_FILENUMBER";
	public static final int fc_ISMIGRATED = 6;
	public static final String fc_ISMIGRATED_KEY = "fc_ISMIGRATED";
	public static final int ex_OBJID = 7;
	public static final String ex_OBJID_KEY = "ex_OBJID";

}
