/*
 * Defines a query that returns the distinct IDs of status-1 columns under one parent view that
 * also have a row in ConnDeletedColsAudit, plus the argument name and result index to use with it.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLACTIVECOLSFROMAUDIT
{
	public static final String QUERY_NAME = "ZDBGetAllActiveColsFromAudit"; //NO I18N
	
	/**
	 * The inner join keeps only columns with an audit row, and distinct collapses several audit
	 * rows for one column into a single ID.
	 */
	public static final String TEMPLATE_QUERY = "select distinct zdbc.ID from ConnDeletedColsAudit cdca inner join ZDBColumn zdbc on zdbc.ID = cdca.COLUMNID "	//NO I18N
+ "where zdbc.PARENTVIEWID = ${PARENTVIEWID:LONG} and zdbc.STATUS = 1";	//NO I18N

	public static final String DUMMY_QUERY = "select distinct zdbc.ID from ConnDeletedColsAudit cdca inner join ZDBColumn zdbc on zdbc.ID = cdca.COLUMNID "	//NO I18N
+ "where zdbc.PARENTVIEWID = 1 and zdbc.STATUS = 1";	//NO I18N

	public static class ARGS{
		public static final String PARENTVIEWID="PARENTVIEWID";	//NO I18N
		public static final String PARENTVIEWID_TYPE="LONG";	//NO I18N
	}

	public static final int zdbc_ID = 0;
	public static final String zdbc_ID_KEY = "zdbc_ID";	//NO I18N
}
