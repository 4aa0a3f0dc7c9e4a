/*
 * Names an update that turns off an object's private link by zeroing PRIVATELINKPERM, nulling
 * ENCRYPTED_PRIVATELINKKEY and setting LASTCONFIGMODTIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBCLEARPRIVATELINK {

	public static final String QUERY_NAME = "ZDBClearPrivateLink";

	/**
	 * MODTTIME carries no type in its placeholder, and ARGS marks it NOT_DEFINED. The dummy form
	 * shows it as UNVALIDATED_MODTTIME.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject set PRIVATELINKPERM=0,ENCRYPTED_PRIVATELINKKEY=null,LASTCONFIGMODTIME=${MODTTIME} where ID=${OBJID:LONG}";

	public static final String DUMMY_QUERY = "update ZDBDBObject set PRIVATELINKPERM=0,ENCRYPTED_PRIVATELINKKEY=null,LASTCONFIGMODTIME=UNVALIDATED_MODTTIME where ID=1";

	public static class ARGS {
		public static final String MODTTIME = "MODTTIME";
		public static final String MODTTIME_TYPE = "NOT_DEFINED";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

}
