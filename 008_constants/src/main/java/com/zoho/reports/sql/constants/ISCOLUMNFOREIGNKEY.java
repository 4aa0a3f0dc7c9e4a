/*
 * Holds a named select that returns FK_REF_COL_ID for each foreign key whose local column is
 * COLUMNID. An empty result means none exists.
 */
package com.zoho.reports.sql.constants;

public class ISCOLUMNFOREIGNKEY {
	public static final String QUERY_NAME = "isColumnForeignKey";
	/**
	 * The inner join keeps only FKColumnDefinition rows that have a matching constraint.
	 */
	public static final String TEMPLATE_QUERY = "select FK_REF_COL_ID from FKColumnDefinition fd inner join ConstraintDefinition cd on fd.FK_CONSTRAINT_ID = cd.CONSTRAINT_ID where FK_LOCAL_COL_ID=${COLUMNID:LONG}";
	public static final String DUMMY_QUERY = "select FK_REF_COL_ID from FKColumnDefinition fd inner join ConstraintDefinition cd on fd.FK_CONSTRAINT_ID = cd.CONSTRAINT_ID where FK_LOCAL_COL_ID=1";
	
	
	public static class ARGS {
			public static final String COLUMNID = "COLUMNID";
			public static final String COLUMNID_TYPE = "LONG";
	
	}
	
	
	public static final int FK_REF_COL_ID  = 0;
	public static final String FK_REF_COL_ID_KEY  = "FK_REF_COL_ID";
}
