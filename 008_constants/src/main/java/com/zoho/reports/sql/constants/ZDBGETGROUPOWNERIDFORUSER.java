/*
 * Names a SQL lookup of OWNERZUID from groups joined to their member rows on GROUPID, keyed by
 * user, database and ZAID. It carries a typed ${NAME:TYPE} template, a literal-filled copy, and
 * the argument names and types that callers bind.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETGROUPOWNERIDFORUSER
{
	public static final String OWNERZUID_KEY = "OWNERZUID";
	
	public static final int OWNERZUID = 0;
	
	public static final String QUERY_NAME = "ZDBGetGroupOwnerIdForUser";
	
	/**
	 * A member row matches either by USER_ZUID or, only when its ZUID is -10, by any address in
	 * the EMAILID list.
	 */
	public static final String TEMPLATE_QUERY = "select OWNERZUID from ZDBDBGroup zdbGrp inner join ZDBGroupMembers zdbGrpMem on zdbGrp.GROUPID=zdbGrpMem.GROUPID where  (ZUID=${USER_ZUID:LONG}  OR (ZUID=-10 and EMAILID in (${EMAILID:SINGLEQUOTED_OBJECT_ARRAY}))) and DBID = ${DBID:LONG} and zdbGrp.ZAID=${ZAID:STRING}";
	
	public static final String DUMMY_QUERY = "select OWNERZUID from ZDBDBGroup zdbGrp inner join ZDBGroupMembers zdbGrpMem on zdbGrp.GROUPID=zdbGrpMem.GROUPID where  (ZUID=1  OR (ZUID=-10 and EMAILID in ('1','2','3'))) and DBID = 1 and zdbGrp.ZAID=STRING_ZAID";
	
	public static class ARGS
	{
		public static final String USER_ZUID = "USER_ZUID";
		
		public static final String USER_ZUID_TYPE = "LONG";
		
		public static final String DBID = "DBID";
		
		public static final String DBID_TYPE = "LONG";
		
		public static final String ZAID = "ZAID";
		
		public static final String ZAID_TYPE = "STRING";
		
		public static final String EMAILID = "EMAILID";
		
		public static final String EMAILID_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
	}
}
