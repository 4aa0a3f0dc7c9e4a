/*
 * Names a three-table SELECT that joins ConnectorDBInfo (cdi) to CRMConnDBInfo (crmcondb) and
 * ZDBDatabase (db) for one CONNDBINFOID. It also holds the same text with the parameter set to 1
 * and fifteen index/key pairs. Both joins are INNER, so a connection comes back only when both its
 * CRMConnDBInfo row and its ZDBDatabase row exist; otherwise the result is empty. Column indexes
 * mirror the SELECT list, and each key prefixes the column with its alias.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETZCRMCONNDETAILS {

    public static final String QUERY_NAME = "ZDBGetZCRMConnDetails";
    /**
     * The one placeholder sits at the very end of the text, and ARGS gives its name and LONG type
     * token.
     */
    public static final String TEMPLATE_QUERY = "SELECT cdi.CONNDBINFOID,       cdi.DBID,       db.OWNER_ZUID,       cdi.STATUS,       cdi.TIMEZONE,       cdi.SCHTIME,       cdi.DELETESTATUS,       cdi.SYNCNOWCOUNT,       cdi.FAILURECOUNT,       cdi.LASTFETCHTIME,       cdi.CLIENTNAME,       crmcondb.CRMORGID,       crmcondb.ISINSTANTSYNCENABLED,       crmcondb.REFRESHTOKEN,       crmcondb.INSTANCEURLFROM ConnectorDBInfo cdiINNER JOIN CRMConnDBInfo crmcondb ON crmcondb.CONNDBINFOID = cdi.CONNDBINFOIDINNER JOIN ZDBDatabase db ON db.ID = cdi.DBIDWHERE cdi.CONNDBINFOID = ${CONNDBINFOID:LONG}";
    
    public static class ARGS{
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
    }
	
	
	/**
	 * Kept equal to TEMPLATE_QUERY character for character except for the trailing literal 1, so
	 * an edit to one must be copied to the other.
	 */
	public static final String DUMMY_QUERY = "SELECT cdi.CONNDBINFOID,       cdi.DBID,       db.OWNER_ZUID,       cdi.STATUS,       cdi.TIMEZONE,       cdi.SCHTIME,       cdi.DELETESTATUS,       cdi.SYNCNOWCOUNT,       cdi.FAILURECOUNT,       cdi.LASTFETCHTIME,       cdi.CLIENTNAME,       crmcondb.CRMORGID,       crmcondb.ISINSTANTSYNCENABLED,       crmcondb.REFRESHTOKEN,       crmcondb.INSTANCEURLFROM ConnectorDBInfo cdiINNER JOIN CRMConnDBInfo crmcondb ON crmcondb.CONNDBINFOID = cdi.CONNDBINFOIDINNER JOIN ZDBDatabase db ON db.ID = cdi.DBIDWHERE cdi.CONNDBINFOID = 1";
	
	/**
	 * Indexes 0 to 10 come from cdi, except db_OWNER_ZUID at 2, which is reached through db.ID =
	 * cdi.DBID.
	 */
	public static final int cdi_CONNDBINFOID = 0;
	public static final String cdi_CONNDBINFOID_KEY = "cdi_CONNDBINFOID";
	public static final int cdi_DBID = 1;
	public static final String cdi_DBID_KEY = "cdi_DBID";
	public static final int db_OWNER_ZUID = 2;
	public static final String db_OWNER_ZUID_KEY = "db_OWNER_ZUID";
	public static final int cdi_STATUS = 3;
	public static final String cdi_STATUS_KEY = "cdi_STATUS";
	public static final int cdi_TIMEZONE = 4;
	public static final String cdi_TIMEZONE_KEY = "cdi_TIMEZONE";
	public static final int cdi_SCHTIME = 5;
	public static final String cdi_SCHTIME_KEY = "cdi_SCHTIME";
	public static final int cdi_DELETESTATUS = 6;
	public static final String cdi_DELETESTATUS_KEY = "cdi_DELETESTATUS";
	public static final int cdi_SYNCNOWCOUNT = 7;
	public static final String cdi_SYNCNOWCOUNT_KEY = "cdi_SYNCNOWCOUNT";
	public static final int cdi_FAILURECOUNT = 8;
	public static final String cdi_FAILURECOUNT_KEY = "cdi_FAILURECOUNT";
	public static final int cdi_LASTFETCHTIME = 9;
	public static final String cdi_LASTFETCHTIME_KEY = "cdi_LASTFETCHTIME";
	public static final int cdi_CLIENTNAME = 10;
	public static final String cdi_CLIENTNAME_KEY = "cdi_CLIENTNAME";
	/**
	 * Indexes 11 to 14 come from crmcondb. For example, crmcondb_REFRESHTOKEN is the fourteenth
	 * selected column, so its index is 13.
	 */
	public static final int crmcondb_CRMORGID = 11;
	public static final String crmcondb_CRMORGID_KEY = "crmcondb_CRMORGID";
	public static final int crmcondb_ISINSTANTSYNCENABLED = 12;
	public static final String crmcondb_ISINSTANTSYNCENABLED_KEY = "crmcondb_ISINSTANTSYNCENABLED";
	public static final int crmcondb_REFRESHTOKEN = 13;
	public static final String crmcondb_REFRESHTOKEN_KEY = "crmcondb_REFRESHTOKEN";
	public static final int crmcondb_INSTANCEURL = 14;
	public static final String crmcondb_INSTANCEURL_KEY = "crmcondb_INSTANCEURL";
}
