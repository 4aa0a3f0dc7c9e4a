/*
 * Names an UPDATE that, for the ZDBTable row matching OBJID, clears SYNONYMS and sets
 * TABLE_PRIORITY and ISNEEDEDFORZIA to 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBRESETZIAPROPSFORTABLE
{
	public static final String QUERY_NAME = "ZDBResetZiaPropsForTable";
	/**
	 * Unlike the column reset, this writes the fixed value 1 into two fields rather than NULL.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBTable set SYNONYMS=NULL, TABLE_PRIORITY = 1, ISNEEDEDFORZIA=1  where OBJID = ${OBJID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBTable set SYNONYMS=NULL, TABLE_PRIORITY = 1, ISNEEDEDFORZIA=1  where OBJID = 1";
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
