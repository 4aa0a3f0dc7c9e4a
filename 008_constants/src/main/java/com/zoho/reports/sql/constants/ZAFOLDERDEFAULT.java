/*
 * Defines an update that marks one folder of a database as its default and clears that flag on a
 * second, predefined folder, stamping MODIFIEDBY and LASTMODIFIEDTIME on both rows. It returns no
 * columns, so no result positions are defined.
 */
package com.zoho.reports.sql.constants;

public class ZAFOLDERDEFAULT {

	public static final String QUERY_NAME = "ZAFolderDefault";

	/**
	 * Only rows of DBID whose FOLDERID is FOLDERID or PREDEFFOLID change. If the two ids are
	 * equal, just that one row is touched and it is set true.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBFolder set ISDEFAULT=(case when FOLDERID=${FOLDERID:LONG} then true else false end), MODIFIEDBY=${MODIFIEDBY:LONG},LASTMODIFIEDTIME=${LASTMODIFIEDTIME:LONG} where DBID=${DBID:LONG} and FOLDERID IN (${FOLDERID:LONG},${PREDEFFOLID:LONG});";


	public static class ARGS  {

		public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
		public static final String LASTMODIFIEDTIME_TYPE = "LONG";
		public static final String FOLDERID = "FOLDERID";
		public static final String FOLDERID_TYPE = "LONG";
		public static final String MODIFIEDBY = "MODIFIEDBY";
		public static final String MODIFIEDBY_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String PREDEFFOLID = "PREDEFFOLID";
		public static final String PREDEFFOLID_TYPE = "LONG";

	}

	public static final String DUMMY_QUERY = "update ZDBFolder set ISDEFAULT=(case when FOLDERID=1 then true else false end), MODIFIEDBY=1,LASTMODIFIEDTIME=1 where DBID=1 and FOLDERID IN (1,1);";

}
