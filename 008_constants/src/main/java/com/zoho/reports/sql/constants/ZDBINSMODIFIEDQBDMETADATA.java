/*
 * Holds the named insert that stores a record count, TOTALDATARECORDINQBD, against a CONNMODINFOID
 * in QBDesktopModRecordCount.
 */
package com.zoho.reports.sql.constants;

/**
 * ZDBINSMODIFIEDQBDMETADATA query
 */
public class ZDBINSMODIFIEDQBDMETADATA {
	
	public static final String QUERY_NAME="ZDBInsModifiedQBDMetaData";
	/**
	 * Both placeholders are LONG and unquoted, so each bound value lands in the SQL as a bare
	 * number. In DUMMY_QUERY both become 1.
	 */
	public static final String TEMPLATE_QUERY="insert into QBDesktopModRecordCount(CONNMODINFOID,TOTALDATARECORDINQBD) values (${CONNMODINFOID:LONG},${TOTALDATARECORDINQBD:LONG})";
	public static final String DUMMY_QUERY="insert into QBDesktopModRecordCount(CONNMODINFOID,TOTALDATARECORDINQBD) values (1,1)";

	public static class ARGS{
		public static final String CONNMODINFOID="CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE="LONG";
		public static final String TOTALDATARECORDINQBD="TOTALDATARECORDINQBD";
		public static final String TOTALDATARECORDINQBD_TYPE="LONG";
	}
}
