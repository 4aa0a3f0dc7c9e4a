/*
 * Describes a parameterless query over the ConnFailures table that lists twelve columns of failure
 * records, ordered by SERVICENAME and then by TIME with the newest first. Each _KEY string
 * prefixes its column with the cf alias, and each int constant gives that column's zero-based
 * position in the select list.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLCONNFAILURES
{
	public static final String cf_ZUID_KEY = "cf_ZUID";
	public static final String cf_CONNDBINFOID_KEY = "cf_CONNDBINFOID";
	public static final String cf_EMAILID_KEY = "cf_EMAILID";
	public static final String cf_FAILURECOUNT_KEY = "cf_FAILURECOUNT";
	public static final String cf_FAILUREMSG_KEY = "cf_FAILUREMSG";
	public static final String cf_ERRORCODE_KEY = "cf_ERRORCODE";
	public static final String cf_ERRORMESSAGE_KEY = "cf_ERRORMESSAGE";
	public static final String cf_EXTRA_KEY = "cf_EXTRA";
	public static final String cf_IP_KEY = "cf_IP";
	public static final String cf_TIME_KEY = "cf_TIME";
	public static final String cf_DBID_KEY = "cf_DBID";
	public static final String cf_SERVICENAME_KEY = "cf_SERVICENAME";

	public static final String QUERY_NAME = "ZDBGetAllConnFailures";
	public static final String TEMPLATE_QUERY = "select cf.ZUID, cf.CONNDBINFOID, cf.EMAILID, cf.FAILURECOUNT, cf.FAILUREMSG,cf.ERRORCODE,cf.ERRORMESSAGE, cf.EXTRA, cf.IP, cf.TIME,cf.DBID,cf.SERVICENAMEfrom ConnFailures cf order by cf.SERVICENAME, cf.TIME desc";
	/**
	 * Positions run from 0 to 11 in the order the columns are selected, so cf_TIME=9 reads the
	 * tenth column; adding or reordering a selected column means renumbering every constant after
	 * it.
	 */
	public static final int cf_ZUID=0;
	public static final int cf_CONNDBINFOID=1;
	public static final int cf_EMAILID=2;
	public static final int cf_FAILURECOUNT=3;
	public static final int cf_FAILUREMSG=4;
	public static final int cf_ERRORCODE=5;
	public static final int cf_ERRORMESSAGE=6;
	public static final int cf_EXTRA=7;
	public static final int cf_IP=8;
	public static final int cf_TIME=9;
	public static final int cf_DBID=10;
	public static final int cf_SERVICENAME=11;
	public static final String DUMMY_QUERY = "select cf.ZUID, cf.CONNDBINFOID, cf.EMAILID, cf.FAILURECOUNT, cf.FAILUREMSG,cf.ERRORCODE,cf.ERRORMESSAGE, cf.EXTRA, cf.IP, cf.TIME,cf.DBID,cf.SERVICENAMEfrom ConnFailures cf order by cf.SERVICENAME, cf.TIME desc";

	/**
	 * ARGS is empty because the template holds no ${...} markers, which is also why DUMMY_QUERY
	 * matches TEMPLATE_QUERY.
	 */
	public static class ARGS
	{
	}
}
