/*
 * Lists the distinct ID, NAME and OWNER_ZUID of databases with STATUS 1 whose creating service is
 * in one list and whose owner is not in another. Both lists are OBJECT_ARRAY arguments named in
 * ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETFULLYDELETEDDBS_FREELIC 
{
	public static final String QUERY_NAME = "ZDBGetFullyDeletedDBs_freeLic";
	/**
	 * DISTINCT collapses identical ID/NAME/OWNER_ZUID triples. By standard SQL NOT IN rules, a
	 * NULL inside the excluded-users list makes the owner test match no row at all.
	 */
	public static final String TEMPLATE_QUERY = "select DISTINCT ID,NAME,OWNER_ZUID from ZDBDatabase where CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) and STATUS=1 and OWNER_ZUID not in (${EXCLUDEDUSERS:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "select DISTINCT ID,NAME,OWNER_ZUID from ZDBDatabase where CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") and STATUS=1 and OWNER_ZUID not in (\"1\",\"2\",\"3\")";
	
	public static final int ID = 0;
	public static final int NAME = 1;
	public static final int OWNER_ZUID = 2;

	public static final String ID_KEY = "ID";
	public static final String NAME_KEY = "NAME";
	public static final String OWNER_ZUID_KEY = "OWNER_ZUID";
	
	public static class ARGS 
	{
		public static final String CREATEDSERVICE = "CREATEDSERVICE";
		public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
		public static final String EXCLUDEDUSERS = "EXCLUDEDUSERS";
		public static final String EXCLUDEDUSERS_TYPE = "OBJECT_ARRAY";
	}
}
