/*
 * Holds a delete that removes the rows for one TABLE_ID from the table named by SRLTABLE when
 * their RECORDCREATEDTIME is before TIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBSRLDELETEOLDDATAFORTABLE
{
	public static final String QUERY_NAME="ZDBSRLDeleteOldDataForTable";
	/**
	 * The comparison is strict: with TIME 1000, a row at 999 is deleted and a row at 1000 stays.
	 */
	public static final String TEMPLATE_QUERY="delete from ${SRLTABLE:STRING} where TABLE_ID = ${TABID:LONG} and RECORDCREATEDTIME < ${TIME:LONG}";
	public static final String DUMMY_QUERY="delete from STRING_SRLTABLE where TABLE_ID = 1 and RECORDCREATEDTIME < 1";

	public static class ARGS
	{
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
		public static final String SRLTABLE = "SRLTABLE";
		public static final String SRLTABLE_TYPE = "STRING";
		public static final String TABID = "TABID";
		public static final String TABID_TYPE = "LONG";
	}
}
