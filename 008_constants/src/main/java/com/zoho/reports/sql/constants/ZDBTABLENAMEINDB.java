/*
 * Holds a count query that reports how many tables with a given name belong to active objects
 * (STATUS 1) in database DBID. A count of 0 means the name is not used there.
 */
package com.zoho.reports.sql.constants;

public class ZDBTABLENAMEINDB 
{
	public static final String QUERY_NAME = "ZDBTableNameInDB";

	/**
	 * TABLE_NAME goes between single quotes, so it is compared as a string literal; DBID goes in
	 * bare, as a number.
	 */
	public static final String TEMPLATE_QUERY = "select count(*) from TableDetails tabdet inner join ZDBTable zdbtab on zdbtab.ID=tabdet.TABLE_IDinner join ZDBDBObject zdbdbobj on zdbdbobj.ID=zdbtab.OBJIDwhere tabdet.TABLE_NAME='${TABLE_NAME:STRING}' AND zdbdbobj.STATUS=1 AND zdbdbobj.DBID=${DBID:LONG}";

	public static final String DUMMY_QUERY = "select count(*) from TableDetails tabdet inner join ZDBTable zdbtab on zdbtab.ID=tabdet.TABLE_IDinner join ZDBDBObject zdbdbobj on zdbdbobj.ID=zdbtab.OBJIDwhere tabdet.TABLE_NAME='STRING_TABLE_NAME' AND zdbdbobj.STATUS=1 AND zdbdbobj.DBID=1";

	public static class ARGS
	{
		public static final String TABLE_NAME = "TABLE_NAME";
		public static final String TABLE_NAME_TYPE = "STRING";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	public static final int count = 0;
	public static final String count_KEY = "count";

}
