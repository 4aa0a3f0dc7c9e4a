/*
 * Lists the ids of ZDBDatabase rows with STATUS 1 whose owner equals the LONG argument ZUID. It
 * excludes databases whose CREATEDBYSERVICE appears in the OBJECT_ARRAY argument SERVICELIST.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDBIDSFORTHEUSER {
	public static final String QUERY_NAME = "ZDBGetDBIDSForTheUser";

	public static final String TEMPLATE_QUERY = "select ID from ZDBDatabase where OWNER_ZUID = ${ZUID:LONG} and STATUS=1 and CREATEDBYSERVICE NOT IN (${SERVICELIST:OBJECT_ARRAY})";

	/**
	 * The OBJECT_ARRAY placeholder is filled here with the double-quoted values "1","2","3".
	 */
	public static final String DUMMY_QUERY = "select ID from ZDBDatabase where OWNER_ZUID = 1 and STATUS=1 and CREATEDBYSERVICE NOT IN (\"1\",\"2\",\"3\")";

	public static class ARGS {
		public static final String ZUID = "ZUID"; 
		public static final String ZUID_TYPE= "LONG"; 
		public static final String SERVICELIST = "SERVICELIST"; 
		public static final String SERVICELIST_TYPE= "OBJECT_ARRAY"; 
	}

	public static final int ID = 0;
	public static final String ID_KEY = "ID";

}
