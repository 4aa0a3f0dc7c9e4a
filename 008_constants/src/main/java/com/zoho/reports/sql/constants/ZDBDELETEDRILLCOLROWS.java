/*
 * Deletes drill rows by id from a table whose name the caller supplies.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEDRILLCOLROWS {

	public static final String QUERY_NAME = "ZDBDeleteDrillColRows";
	/**
	 * TABLENAME fills the table position rather than a value, so one template serves several
	 * tables; DRILLIDS expands into the IN list.
	 */
	public static final String TEMPLATE_QUERY = "delete from ${TABLENAME:STRING} where ID IN (${DRILLIDS:NUMBER_ARRAY})" ;
	
	public static final String DUMMY_QUERY = "delete from STRING_TABLENAME where ID IN (1,2,3)" ;

	public static class ARGS
	{
		public static final String  TABLENAME="TABLENAME";
		public static final String  TABLENAME_TYPE="STRING";
		public static final String  DRILLIDS="DRILLIDS";
		public static final String  DRILLIDS_TYPE="NUMBER_ARRAY";
	}
}
