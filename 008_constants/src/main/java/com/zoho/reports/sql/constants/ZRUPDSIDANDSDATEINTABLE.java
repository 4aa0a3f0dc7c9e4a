/*
 * Stamps a snapshot id and date into any table through a MySQL update. It fills only rows where
 * both chosen columns are still null, so rerunning it leaves stamped rows alone.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDSIDANDSDATEINTABLE {
	public static final String QUERY_NAME = "ZRUpdSIDAndSDateInTable";
	/**
	 * Table and column names are unquoted STRING values, so they become identifiers. SNAPSHOTDATE
	 * is in milliseconds and /1000 turns it into seconds, so 5000 gives 5.
	 */
	public static final String  TEMPLATE_QUERY  = "update ${TABLENAME:STRING} set ${SIDCOL:STRING}=${SNAPSHOTID:LONG}, ${SDATECOL:STRING}= FROM_UNIXTIME(${SNAPSHOTDATE:LONG}/1000) where ${SIDCOL:STRING} is null and ${SDATECOL:STRING} is null" ;
	public static final String DUMMY_QUERY  = "update STRING_TABLENAME set STRING_SIDCOL=1, STRING_SDATECOL= FROM_UNIXTIME(1/1000) where STRING_SIDCOL is null and STRING_SDATECOL is null" ;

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
