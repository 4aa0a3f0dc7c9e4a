/*
 * Raises SCHEDULE_COUNTER by one and sets SCHEDULETIME on every file config in a DFSID list;
 * ZDBDFSGetNotDeleted filters on this same counter. DFSID is a NUMBER_ARRAY and is rendered
 * unquoted, as in (1,2,3), unlike OBJECT_ARRAY lists.
 */
package com.zoho.reports.sql.constants;

public class ZDBDFSSCHCOUNTERINC {

	public static final String QUERY_NAME = "ZDBDFSSchCounterInc";
	public static final String TEMPLATE_QUERY = "update ZDBDFSFileConfig set SCHEDULE_COUNTER=SCHEDULE_COUNTER+1 , SCHEDULETIME=${SCHEDULETIME:LONG}  where ID IN (${DFSID:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "update ZDBDFSFileConfig set SCHEDULE_COUNTER=SCHEDULE_COUNTER+1 , SCHEDULETIME=1  where ID IN (1,2,3)";

	public static class ARGS {
		public static final String DFSID = "DFSID";
		public static final String DFSID_TYPE = "NUMBER_ARRAY";
		public static final String SCHEDULETIME = "SCHEDULETIME";
		public static final String SCHEDULETIME_TYPE = "LONG";
	}


}
