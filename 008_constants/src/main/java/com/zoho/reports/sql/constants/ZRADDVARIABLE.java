/*
 * Inserts user variables into ZRUserVariable from the VARINFO 2D array. Each inner array gives ID,
 * DBID, VARIABLE and TYPE, so the caller supplies the ID.
 */
package com.zoho.reports.sql.constants;

public class ZRADDVARIABLE
{


	public static final String TEMPLATE_QUERY = "insert into ZRUserVariable(ID, DBID, VARIABLE, TYPE) values ${VARINFO:OBJECT_2D_ARRAY}";
	public static final String DUMMY_QUERY = "insert into ZRUserVariable(ID, DBID, VARIABLE, TYPE) values (1,'one'),(2,'two')";

	public static class ARGS
	{
		public static final String VARINFO = "VARINFO";
		public static final String VARINFO_TYPE = "OBJECT_2D_ARRAY";
	}

	public static final String QUERY_NAME = "ZRAddVariable";


}
