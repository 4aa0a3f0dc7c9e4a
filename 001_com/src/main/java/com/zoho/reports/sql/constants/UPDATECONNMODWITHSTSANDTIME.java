/*
 * Stamps a connector's modules with a status and a fetch time; ARGS repeats each ${NAME:TYPE}
 * placeholder of the template as a name and type pair.
 */
package com.zoho.reports.sql.constants;

/**
 * Sets the status and the last fetch time of the live modules (DELETESTATUS 1) of one connector.
 */
public class UPDATECONNMODWITHSTSANDTIME
{
	public static final String QUERY_NAME = "UpdateConnModWithStsAndTime";
	/**
	 * Both columns are set in one statement, so a row's status and fetch time change together;
	 * rows of the connector with any other DELETESTATUS keep their old values.
	 */
	public static final String TEMPLATE_QUERY = "update ConnectorModuleInfo set STATUS = ${STATUS:LONG}, LASTFETCHTIME = ${LASTFETCHTIME:LONG} where CONNDBINFOID = ${CONNDBINFOID:LONG} and DELETESTATUS = 1";
	public static final String DUMMY_QUERY = "update ConnectorModuleInfo set STATUS = 1, LASTFETCHTIME = 1 where CONNDBINFOID = 1 and DELETESTATUS = 1";

	public static class ARGS
	{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String LASTFETCHTIME = "LASTFETCHTIME";
		public static final String LASTFETCHTIME_TYPE = "LONG";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
