/*
 * Postgres form of the snapshot stamp, with the same rule of filling only rows whose id and date
 * columns are both null, and with to_timestamp in place of FROM_UNIXTIME.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDSIDANDSDATEINTABLE_PGSQL {
	public static final String QUERY_NAME = "ZRUpdSIDAndSDateInTable_pgsql";
	/**
	 * SNAPSHOTDATE/1000 is integer division here, so milliseconds are truncated and 5999 becomes 5
	 * seconds. The identifier placeholders are unquoted, so names are used as given.
	 */
	public static final String  TEMPLATE_QUERY  = "update ${TABLENAME:STRING} set ${SIDCOL:STRING}=${SNAPSHOTID:LONG}, ${SDATECOL:STRING}= to_timestamp(${SNAPSHOTDATE:LONG}/1000) where ${SIDCOL:STRING} is null and ${SDATECOL:STRING} is null" ;
	public static final String DUMMY_QUERY  = "update STRING_TABLENAME set STRING_SIDCOL=1, STRING_SDATECOL= to_timestamp(1/1000) where STRING_SIDCOL is null and STRING_SDATECOL is null" ;

	public static class ARGS{
	public static final String SNAPSHOTDATE="SNAPSHOTDATE";
	public static final String SNAPSHOTDATE_TYPE="LONG";
	public static final String TABLENAME="TABLENAME";
	public static final String TABLENAME_TYPE="STRING";
	public static final String SIDCOL="SIDCOL";
	public static final String SIDCOL_TYPE="STRING";
	public static final String SNAPSHOTID="SNAPSHOTID";
	public static final String SNAPSHOTID_TYPE="LONG";
	public static final String SDATECOL="SDATECOL";
	public static final String SDATECOL_TYPE="STRING";
	}
}
