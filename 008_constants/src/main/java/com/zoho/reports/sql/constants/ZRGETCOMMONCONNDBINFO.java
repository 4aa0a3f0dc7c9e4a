/*
 * Holds the SQL text and result-column lookup constants for one query, which reads a single
 * ConnectorDBInfo row together with the owner of its database. TEMPLATE_QUERY carries a
 * ${CONNDBINFOID:LONG} marker whose name and type equal the ARGS constants. DUMMY_QUERY is the
 * same statement with that marker replaced by the literal 1. Each int/String pair names one
 * selected column by its zero-based position and by an alias_COLUMN key. The class has no state or
 * methods, so changing the select list means renumbering every index after the change.
 */
package com.zoho.reports.sql.constants;

public class ZRGETCOMMONCONNDBINFO {
	public static final String QUERY_NAME = "ZRGetCommonConnDBInfo";
	/**
	 * Each argument name is paired with a _TYPE string, and both must stay equal to the name and
	 * type written inside the template marker.
	 */
	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
	/**
	 * Because of the inner join on db.ID = cdi.DBID, a ConnectorDBInfo row whose DBID has no
	 * ZDBDatabase row returns nothing. The CONNDBINFOID filter is the only condition, so no
	 * DELETESTATUS check applies here.
	 */
	public static final String TEMPLATE_QUERY = "select cdi.CONNDBINFOID,cdi.DBID,db.OWNER_ZUID,cdi.STATUS,cdi.TIMEZONE,cdi.SCHTIME,cdi.DELETESTATUS,cdi.SYNCNOWCOUNT,cdi.FAILURECOUNT,cdi.LASTFETCHTIME,cdi.LASTSUCCESSFULTIME,cdi.CLEANUPMONTHS,cdi.CLIENTNAME,cdi.CREATEDTIME,cdi.DBSETUP,cdi.CLEANUPTIME,cdi.CONNECTORSUFFIX,cdi.ZUID,cdi.MIGRATIONSTATUS,cdi.SERVICENAME,cdi.FETCHFROM,cdi.AUTHMODE,cdi.TAKEOVERSTATUS from ConnectorDBInfo cdi inner join ZDBDatabase db on db.ID = cdi.DBID  where cdi.CONNDBINFOID = ${CONNDBINFOID:LONG}";
	/**
	 * Matches TEMPLATE_QUERY except for the where value, so an edit to one needs the same edit in
	 * the other.
	 */
	public static final String DUMMY_QUERY = "select cdi.CONNDBINFOID,cdi.DBID,db.OWNER_ZUID,cdi.STATUS,cdi.TIMEZONE,cdi.SCHTIME,cdi.DELETESTATUS,cdi.SYNCNOWCOUNT,cdi.FAILURECOUNT,cdi.LASTFETCHTIME,cdi.LASTSUCCESSFULTIME,cdi.CLEANUPMONTHS,cdi.CLIENTNAME,cdi.CREATEDTIME,cdi.DBSETUP,cdi.CLEANUPTIME,cdi.CONNECTORSUFFIX,cdi.ZUID,cdi.MIGRATIONSTATUS,cdi.SERVICENAME,cdi.FETCHFROM,cdi.AUTHMODE,cdi.TAKEOVERSTATUS from ConnectorDBInfo cdi inner join ZDBDatabase db on db.ID = cdi.DBID  where cdi.CONNDBINFOID = 1";
	/**
	 * Indexes follow the select list from 0: cdi.CONNDBINFOID comes first, so it is 0, and
	 * db.OWNER_ZUID comes third, so it is 2.
	 */
	public static final int cdi_CONNDBINFOID = 0;
	public static final String cdi_CONNDBINFOID_KEY = "cdi_CONNDBINFOID";
	public static final int cdi_DBID = 1;
	public static final String cdi_DBID_KEY = "cdi_DBID";
	/**
	 * This is the only column taken from the joined database table, hence the db_ prefix in place
	 * of cdi_.
	 */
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
	public static final int cdi_LASTSUCCESSFULTIME = 10;
	public static final String cdi_LASTSUCCESSFULTIME_KEY = "cdi_LASTSUCCESSFULTIME";
	public static final int cdi_CLEANUPMONTHS = 11;
	public static final String cdi_CLEANUPMONTHS_KEY = "cdi_CLEANUPMONTHS";
	public static final int cdi_CLIENTNAME = 12;
	public static final String cdi_CLIENTNAME_KEY = "cdi_CLIENTNAME";
	public static final int cdi_CREATEDTIME = 13;
	public static final String cdi_CREATEDTIME_KEY = "cdi_CREATEDTIME";
	public static final int cdi_DBSETUP = 14;
	public static final String cdi_DBSETUP_KEY = "cdi_DBSETUP";
	public static final int cdi_CLEANUPTIME = 15;
	public static final String cdi_CLEANUPTIME_KEY = "cdi_CLEANUPTIME";
	public static final int cdi_CONNECTORSUFFIX = 16;
	public static final String cdi_CONNECTORSUFFIX_KEY = "cdi_CONNECTORSUFFIX";
	public static final int cdi_ZUID = 17;
	public static final String cdi_ZUID_KEY = "cdi_ZUID";
	public static final int cdi_MIGRATIONSTATUS = 18;
	public static final String cdi_MIGRATIONSTATUS_KEY = "cdi_MIGRATIONSTATUS";
	public static final int cdi_SERVICENAME = 19;
	public static final String cdi_SERVICENAME_KEY = "cdi_SERVICENAME";
	public static final int cdi_FETCHFROM = 20;
	public static final String cdi_FETCHFROM_KEY = "cdi_FETCHFROM";
	public static final int cdi_AUTHMODE = 21;
	public static final String cdi_AUTHMODE_KEY = "cdi_AUTHMODE";
	/**
	 * This is the last of 23 selected columns, so the highest index is 22.
	 */
	public static final int cdi_TAKEOVERSTATUS = 22;
	public static final String cdi_TAKEOVERSTATUS_KEY = "cdi_TAKEOVERSTATUS";
}
