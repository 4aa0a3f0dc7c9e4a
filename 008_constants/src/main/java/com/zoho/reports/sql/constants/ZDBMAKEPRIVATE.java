/*
 * Sets a database object's public permission level to 0 and stamps its configuration modification
 * time.
 */
package com.zoho.reports.sql.constants;

public class ZDBMAKEPRIVATE {
	public static final String QUERY_NAME = "ZDBMakePrivate";
	/**
	 * Both DBID and OWNER_ZUID must match, so a ZUID that does not own the database matches no row
	 * and nothing changes.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject dbobj  set dbobj.PUBLICPERMLEVEL=0,             dbobj.LASTCONFIGMODTIME=${MODTIME:LONG} where dbobj.DBID=${DBID:LONG} and dbobj.OWNER_ZUID=${OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBDBObject dbobj  set dbobj.PUBLICPERMLEVEL=0,             dbobj.LASTCONFIGMODTIME=1 where dbobj.DBID=1 and dbobj.OWNER_ZUID=1";
	public static class ARGS
	{
		public static final String OWNER_ZUID = "OWNER_ZUID"; /*NO I18N*/
		public static final String OWNER_ZUID_TYPE = "LONG"; /*NO I18N*/
		public static final String DBID = "DBID"; /*NO I18N*/
		public static final String DBID_TYPE = "LONG"; /*NO I18N*/
		public static final String MODTIME = "MODTIME"; /*NO I18N*/
		public static final String MODTIME_TYPE = "LONG"; /*NO I18N*/
	}
}
