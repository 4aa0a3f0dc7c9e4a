/*
 * Loads one connector's settings together with its OPMDBInfo connection fields and the owning
 * database's OWNER_ZUID, keyed by CONNDBINFOID. Callers read the 19 result columns by the index or
 * key constants below.
 */
package com.zoho.reports.sql.constants;

public class GETOPMCONNECTIONDETAILS {
	public static final String QUERY_NAME = "GetOPMConnectionDetails";
	/**
	 * Java folds these concatenated literals into one compile-time constant; the spaces inside the
	 * pieces, such as the one after ConnectorDBInfo, keep the SQL tokens apart, so edits must keep
	 * them.
	 */
	public static final String TEMPLATE_QUERY = "select cdi.CONNDBINFOID,cdi.DBID,db.OWNER_ZUID,cdi.STATUS,cdi.TIMEZONE,"
			+ "          cdi.SCHTIME,cdi.DELETESTATUS,cdi.SYNCNOWCOUNT,cdi.FAILURECOUNT,cdi.LASTFETCHTIME,"
			+ "          opm.LASTSUCCESSFULTIME, opm.HOST, opm.PORT, opm.PROTOCOL, cdi.CLIENTNAME, cdi.CLEANUPMONTHS,cdi.CONNECTOR,"
			+ "          opm.APIKEY, opm.BUILDNUMBER" + "    from OPMDBInfo opm" + "        inner join ConnectorDBInfo "
			+ "cdi  on cdi.CONNDBINFOID = opm.CONNDBINFOID" + "        inner join ZDBDatabase db on db.ID = cdi.DBID"
			+ "    where cdi.CONNDBINFOID = ${CONNDBINFOID:LONG}";
	/**
	 * Must stay identical to TEMPLATE_QUERY except that the CONNDBINFOID slot holds the literal 1,
	 * so both return the same column layout.
	 */
	public static final String DUMMY_QUERY = "select cdi.CONNDBINFOID,cdi.DBID,db.OWNER_ZUID,cdi.STATUS,cdi.TIMEZONE,"
			+ "          cdi.SCHTIME,cdi.DELETESTATUS,cdi.SYNCNOWCOUNT,cdi.FAILURECOUNT,cdi.LASTFETCHTIME,"
			+ "          opm.LASTSUCCESSFULTIME, opm.HOST, opm.PORT, opm.PROTOCOL, cdi.CLIENTNAME, cdi.CLEANUPMONTHS,cdi.CONNECTOR,"
			+ "          opm.APIKEY, opm.BUILDNUMBER" + "    from OPMDBInfo opm" + "        inner join ConnectorDBInfo "
			+ "cdi  on cdi.CONNDBINFOID = opm.CONNDBINFOID" + "        inner join ZDBDatabase db on db.ID = cdi.DBID"
			+ "    where cdi.CONNDBINFOID = 1";
	/**
	 * Indexes run 0 to 18 in select-list order; the prefix in each key is the table alias, cdi,
	 * opm or db, that the column is read from.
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
	/**
	 * opm columns come from the inner-joined OPMDBInfo row, so a CONNDBINFOID with no OPMDBInfo
	 * match, or whose DBID has no ZDBDatabase row, returns no row at all rather than nulls.
	 */
	public static final int opm_LASTSUCCESSFULTIME = 10;
	public static final String opm_LASTSUCCESSFULTIME_KEY = "opm_LASTSUCCESSFULTIME";
	public static final int opm_HOST = 11;
	public static final String opm_HOST_KEY = "opm_HOST";
	public static final int opm_PORT = 12;
	public static final String opm_PORT_KEY = "opm_PORT";
	public static final int opm_PROTOCOL = 13;
	public static final String opm_PROTOCOL_KEY = "opm_PROTOCOL";
	public static final int cdi_CLIENTNAME = 14;
	public static final String cdi_CLIENTNAME_KEY = "cdi_CLIENTNAME";
	public static final int cdi_CLEANUPMONTHS = 15;
	public static final String cdi_CLEANUPMONTHS_KEY = "cdi_CLEANUPMONTHS";
	public static final int cdi_CONNECTOR = 16;
	public static final String cdi_CONNECTOR_KEY = "cdi_CONNECTOR";
	public static final int opm_APIKEY = 17;
	public static final String opm_APIKEY_KEY = "opm_APIKEY";
	public static final int opm_BUILDNUMBER = 18;
	public static final String opm_BUILDNUMBER_KEY = "opm_BUILDNUMBER";

	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
