/*
 * Names a query that takes a list of local column IDs and returns each foreign-key pair of local
 * and referenced column ID. Only rows whose FKColumnDefinition has a matching ConstraintDefinition
 * are kept.
 */
package com.zoho.reports.sql.constants;

public class GETCOLUMNFOREIGNKEY{
	public static final String QUERY_NAME = "getColumnForeignKey";
	/**
	 * A column with several foreign keys gives several rows, and a column without one gives none.
	 */
	public static final String TEMPLATE_QUERY = "select FK_LOCAL_COL_ID,FK_REF_COL_ID from FKColumnDefinition fd inner join ConstraintDefinition cd on fd.FK_CONSTRAINT_ID = cd.CONSTRAINT_ID where FK_LOCAL_COL_ID IN (${COLUMNIDS:NUMBER_ARRAY})";//No I18N
	public static final String DUMMY_QUERY = "select FK_LOCAL_COL_ID,FK_REF_COL_ID from FKColumnDefinition fd inner join ConstraintDefinition cd on fd.FK_CONSTRAINT_ID = cd.CONSTRAINT_ID where FK_LOCAL_COL_ID IN (1,2,3)";//No I18N
	public static final int FK_LOCAL_COL_ID = 0;
	public static final String FK_LOCAL_COL_ID_KEY = "FK_LOCAL_COL_ID";
	public static final int FK_REF_COL_ID = 1;
	public static final String FK_REF_COL_ID_KEY = "FK_REF_COL_ID";
	public static class ARGS{
		public static final String COLUMNIDS = "COLUMNIDS";
		public static final String COLUMNIDS_TYPE = "NUMBER_ARRAY";
	}
}
