/*
 * Makes one folder the default within a database and clears the flag on every other folder of that
 * database in the same statement.
 */
package com.zoho.reports.sql.constants;

public class ZDBMAKEFOLDERDEFAULT {
	public static final String QUERY_NAME = "ZDBMakeFolderDefault";
	/**
	 * The CASE sets ISDEFAULT true only on the matching FOLDERID. For DBID 5 with folders 7, 8 and
	 * 9 and FOLDERID 8, folder 8 becomes true and 7 and 9 false. MODIFIEDBY and LASTMODIFIEDTIME
	 * are stamped on all three rows. If FOLDERID is not in that database, every folder ends up
	 * false.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBFolder set ISDEFAULT=(case when FOLDERID=${FOLDERID:LONG} then true else false end), MODIFIEDBY=${MODIFIEDBY:LONG},LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG} where DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBFolder set ISDEFAULT=(case when FOLDERID=1 then true else false end), MODIFIEDBY=1,LASTMODIFIEDTIME=1 where DBID=1";
	public static class ARGS
	{
		public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME"; /*NO I18N*/
		public static final String LASTMODIFIEDTIME_TYPE = "LONG"; /*NO I18N*/
		public static final String FOLDERID = "FOLDERID"; /*NO I18N*/
		public static final String FOLDERID_TYPE = "LONG"; /*NO I18N*/
		public static final String MODIFIEDBY = "MODIFIEDBY"; /*NO I18N*/
		public static final String MODIFIEDBY_TYPE = "LONG"; /*NO I18N*/
		public static final String DBID = "DBID"; /*NO I18N*/
		public static final String DBID_TYPE = "LONG"; /*NO I18N*/
	}
}
