/*
 * Names an update that renames a ZDBFolder and rewrites its description, modifier and
 * last-modified time in one statement, using six arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBRENAMEFOLDER {
    public static class ARGS {
		public static final String FOLDERNAME = "FOLDERNAME";
		public static final String FOLDERNAME_TYPE = "STRING";
		public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
		public static final String LASTMODIFIEDTIME_TYPE = "LONG";
		public static final String MODIFIEDBY = "MODIFIEDBY";
		public static final String MODIFIEDBY_TYPE = "LONG";
		public static final String FOLDERID = "FOLDERID";
		public static final String FOLDERID_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String FOLDERDESC = "FOLDERDESC";
		public static final String FOLDERDESC_TYPE = "STRING";
	}
    public static final String QUERY_NAME = "ZDBRenameFolder";
    /**
     * Matching on both FOLDERID and DBID means a folder ID paired with the wrong database updates
     * nothing; FOLDERDESC is always overwritten, so keeping the old description requires passing
     * it in again.
     */
    public static final String TEMPLATE_QUERY = "update ZDBFolder set FOLDERNAME='${FOLDERNAME:STRING}',FOLDERDESC='${FOLDERDESC:STRING}',MODIFIEDBY=${MODIFIEDBY:LONG},LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG} where FOLDERID=${FOLDERID:LONG} and DBID=${DBID:LONG}";
    public static final String DUMMY_QUERY = "update ZDBFolder set FOLDERNAME='STRING_FOLDERNAME',FOLDERDESC='STRING_FOLDERDESC',MODIFIEDBY=1,LASTMODIFIEDTIME=1 where FOLDERID=1 and DBID=1";
}
