/*
 * Lists every (query object ID, referenced TABLEOBJID) pair for objects in one DBID with STATUS=1
 * and TYPE=6. The GROUP BY collapses duplicate pairs. The ORDER BY puts all rows of one object
 * next to each other, sorted by table id.
 */
package com.zoho.reports.sql.constants;

//@formatter:off

public class ZDBGETQTDEPENDENCY {

	public static final String QUERY_NAME = "ZDBGetQTDependency";

	public static final String TEMPLATE_QUERY = "select zdbo.ID,zqtri.TABLEOBJID from ZDBQueryTable zqt inner join ZDBQueryTblRefInfo zqtri on zqt.ID=zqtri.ID inner join "
				+ "ZDBDBObject zdbo on zdbo.ID=zqt.ID where zdbo.STATUS=1 and zdbo.TYPE=6 and zdbo.DBID=${DBID:LONG} group by zdbo.ID,zqtri.TABLEOBJID order by zdbo.ID,zqtri.TABLEOBJID";

	public static final String DUMMY_QUERY = "select zdbo.ID,zqtri.TABLEOBJID from ZDBQueryTable zqt inner join ZDBQueryTblRefInfo zqtri on zqt.ID=zqtri.ID inner join "
				+ "ZDBDBObject zdbo on zdbo.ID=zqt.ID where zdbo.STATUS=1 and zdbo.TYPE=6 and zdbo.DBID=1 group by zdbo.ID,zqtri.TABLEOBJID order by zdbo.ID,zqtri.TABLEOBJID";

	/**
	 * The keys take the form alias_column, for example zdbo_ID, because the selected columns carry
	 * table aliases.
	 */
	public static final int zdbo_ID = 0;

	public static final String zdbo_ID_KEY = "zdbo_ID";

	public static final int zqtri_TABLEOBJID = 1;

	public static final String zqtri_TABLEOBJID_KEY = "zqtri_TABLEOBJID";

	public static class ARGS {

		public static final String DBID = "DBID"; //number argument

		public static final String DBID_TYPE = "LONG";
	}

}
//@formatter:on
