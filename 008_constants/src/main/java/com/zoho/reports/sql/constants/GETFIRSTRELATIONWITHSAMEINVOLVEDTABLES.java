/*
 * Defines the SQL text, argument names and result position for finding the ids of relations
 * between a given parent and child table whose STATUS is 1.
 */
package com.zoho.reports.sql.constants;

public class GETFIRSTRELATIONWITHSAMEINVOLVEDTABLES
{
	public static final String QUERY_NAME="GetFirstRelationWithSameInvolvedTables";
	
	/**
	 * Nothing here orders or limits the rows, so every matching relation comes back, not just one.
	 */
	public static final String TEMPLATE_QUERY="select ztri.ID from ZDBTableRelInfo ztri where ztri.PARENT_TABLE = ${PARENT_TABLE:LONG} and ztri.CHILD_TABLE = ${CHILD_TABLE:LONG} and ztri.STATUS = 1"; 
	public static final String DUMMY_QUERY="select ztri.ID from ZDBTableRelInfo ztri where ztri.PARENT_TABLE = 1 and ztri.CHILD_TABLE = 1 and ztri.STATUS = 1"; 
	

	public static class ARGS
	{
		public static final String PARENT_TABLE="PARENT_TABLE";
		public static final String PARENT_TABLE_TYPE="LONG";
		public static final String CHILD_TABLE="CHILD_TABLE";
		public static final String CHILD_TABLE_TYPE="LONG";
	} 
	
	/* Select field names */
	
	public static final int ztri_ID=0;
	public static final String ztri_ID_KEY="ztri_ID";
}
