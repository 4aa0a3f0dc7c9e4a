/*
 * Inserts a batch of user values into ZRUserValue, one row for each inner array of DATA. Each row
 * is ordered VARID, EMAILID, ZUID, VALUE, ZAID, and there is no upsert clause.
 */
package com.zoho.reports.sql.constants;

public class ZRADDVALUESFORVARIABLE
{


	public static final String TEMPLATE_QUERY = "insert into  ZRUserValue (VARID,EMAILID,ZUID,VALUE,ZAID) values ${DATA:OBJECT_2D_ARRAY}";
	public static final String DUMMY_QUERY = "insert into  ZRUserValue (VARID,EMAILID,ZUID,VALUE,ZAID) values (1,'one'),(2,'two')";

	public static class ARGS
	{
		public static final String DATA = "DATA";
		public static final String DATA_TYPE = "OBJECT_2D_ARRAY";
	}

	public static final String QUERY_NAME = "ZRAddValuesForVariable";


}
