/*
 * Holds a MySQL-style upsert into ZATransferOwnership. ARGS names the five LONG arguments,
 * TEMPLATE_QUERY carries them as ${NAME:LONG} placeholders, and DUMMY_QUERY is the same statement
 * with every placeholder set to 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDACOUNTTAKEOVERDATA {
	public static final String QUERY_NAME = "ZDBAddAcountTakeOverData";

	public static class ARGS//no i18n
	{
		public static final String REQUESTEDTO = "REQUESTEDTO";
		public static final String REQUESTEDTO_TYPE = "LONG";
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
		public static final String REQUESTEDBY = "REQUESTEDBY";
		public static final String REQUESTEDBY_TYPE = "LONG";
	};

	/**
	 * When the insert hits an existing key, that row is updated in place. ZSOID is left out of the
	 * update list, so the clashing row keeps its ZSOID while the other four columns take the new
	 * values.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZATransferOwnership(REQUESTEDTO,REQUESTEDBY,STATUS,ZSOID,TIME) values(${REQUESTEDTO:LONG},${REQUESTEDBY:LONG},${STATUS:LONG},${ZSOID:LONG},${TIME:LONG}) on duplicate key update REQUESTEDTO = ${REQUESTEDTO:LONG}, REQUESTEDBY=${REQUESTEDBY:LONG}, STATUS=${STATUS:LONG}, TIME=${TIME:LONG}";

	public static final String DUMMY_QUERY = "insert into ZATransferOwnership(REQUESTEDTO,REQUESTEDBY,STATUS,ZSOID,TIME) values(1,1,1,1,1) on duplicate key update REQUESTEDTO = 1, REQUESTEDBY=1, STATUS=1, TIME=1";
}
