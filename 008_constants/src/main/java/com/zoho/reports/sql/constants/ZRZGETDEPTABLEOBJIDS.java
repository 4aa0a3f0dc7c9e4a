/*
 * Holds a named SELECT returning the CHILDID of each ZRZProjectsDepTabObjIdsMap row whose PARENTID
 * is in a supplied list and whose child matches a ZDBDBObject row with STATUS 1.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("unchecked")
public class ZRZGETDEPTABLEOBJIDS
{
	public static final String QUERY_NAME = "ZRZGetDepTableObjIds";

	/**
	 * The OBJECT_ARRAY token becomes a comma-separated list inside the existing parentheses, shown
	 * in the sample form as "1","2","3".
	 */
	public static final String TEMPLATE_QUERY = "select CHILDID from ZRZProjectsDepTabObjIdsMap zpmap inner join ZDBDBObject zdbobj on zpmap.CHILDID=zdbobj.ID where PARENTID in (${PARENTID:OBJECT_ARRAY}) and STATUS=1";

	public static final String DUMMY_QUERY = "select CHILDID from ZRZProjectsDepTabObjIdsMap zpmap inner join ZDBDBObject zdbobj on zpmap.CHILDID=zdbobj.ID where PARENTID in (\"1\",\"2\",\"3\") and STATUS=1";

	public static final int CHILDID = 0;
	public static final String CHILDID_KEY = "CHILDID";

	public static class ARGS
	{
		public static final String PARENTID = "PARENTID";
		public static final String PARENTID_TYPE = "OBJECT_ARRAY";
	}
}
