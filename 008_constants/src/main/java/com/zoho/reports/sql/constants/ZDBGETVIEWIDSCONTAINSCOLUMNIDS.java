/*
 * Finds views, other than the one given, whose ZDBViewColumn rows include any of the listed column
 * IDs. Results are limited to objects with STATUS 1 and TYPE 1 and are read from index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWIDSCONTAINSCOLUMNIDS
{
	public static final String QUERY_NAME = "ZDBGetViewIdsContainsColumnIds";
	/**
	 * With no DISTINCT, a view holding two of the listed columns appears twice; for example,
	 * COLUMNIDS (1,2) with both columns in view 7 returns 7 twice.
	 */
	public static final String TEMPLATE_QUERY = "select VIEWID from ZDBViewColumn zdvc inner join ZDBDBObject dbobj on dbobj.ID = zdvc.VIEWID where zdvc.COLUMNID in (${COLUMNIDS:NUMBER_ARRAY}) and zdvc.viewid != ${VIEWID:LONG} and STATUS = 1 and dbobj.TYPE = 1";
	
	public static final String DUMMY_QUERY = "select VIEWID from ZDBViewColumn zdvc inner join ZDBDBObject dbobj on dbobj.ID = zdvc.VIEWID where zdvc.COLUMNID in (1,2,3) and zdvc.viewid != 1 and STATUS = 1 and dbobj.TYPE = 1";

	public static class ARGS
	{
		public static final String VIEWID = "VIEWID";
		public static final String VIEWID_TYPE = "LONG";
		public static final String COLUMNIDS = "COLUMNIDS";
		public static final String COLUMNIDS_TYPE = "NUMBER_ARRAY";
	}
	
	public static final int VIEWID = 0;
	public static final String VIEWID_KEY = "VIEWID";
}
