/*
 * Holds the SQL named ZDBInvolvedVUDColListForPermId. It takes a set of permission row ids and
 * returns the TABLE_ID and COLUMN_ID of every VUD column attached to them, joined through
 * ColumnDetails.
 */
package com.zoho.reports.sql.constants;

public class ZDBINVOLVEDVUDCOLLISTFORPERMID {
	public static final String QUERY_NAME = "ZDBInvolvedVUDColListForPermId";
	
	/**
	 * The NUMBER_ARRAY placeholder expands inside IN (...), so one call covers several permission
	 * rows. The dummy form shows the shape as 1,2,3.
	 */
	public static final String TEMPLATE_QUERY = "select TABLE_ID,COLUMN_ID from ZDBVUDCols zvc inner join ColumnDetails cd on cd.COLUMN_ID=zvc.VUDCOLUMNS where zvc.PERMROWID IN (${PERMROWID:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select TABLE_ID,COLUMN_ID from ZDBVUDCols zvc inner join ColumnDetails cd on cd.COLUMN_ID=zvc.VUDCOLUMNS where zvc.PERMROWID IN (1,2,3)";
	
	public static final int TABLE_ID = 0;
	public static final String TABLE_ID_KEY = "TABLE_ID";
	public static final int COLUMN_ID = 1;
	public static final String COLUMN_ID_KEY = "COLUMN_ID";
	
	public static class ARGS{
		public static final String PERMROWID = "PERMROWID";
		public static final String PERMROWID_TYPE = "NUMBER_ARRAY";
	}
}
