package com.zoho.reports.sql.constants;

/**
 * <p>Query Name : ZREnableDbUserSync</p>
 * <p>Sql => insert into ZRDatabaseUserList (DBID,USERID,STATUS) (select ${DBID:LONG} as DBID,ID as USERID,STATUS from ZDBUserList where ZAID = ${ZAID:STRING} and OWNER_ZUID = ${OWNERZUID:LONG} and ((EMAILID in (${EMAILID:SINGLEQUOTED_OBJECT_ARRAY})  and USER_ZUID = -10) or USER_ZUID in (${ZUID:OBJECT_ARRAY})))</p> <br/>
 */
public class ZRENABLEDBUSERSYNC { 
	public static final String QUERY_NAME = "ZREnableDbUserSync"; 
	
	/**
	 * Rows are copied into ZRDatabaseUserList under the single DBID given. Every match is limited
	 * to ZAID and OWNERZUID. Within that, a user matches either by EMAILID, but only while
	 * USER_ZUID is -10, or by USER_ZUID alone.
	 */
	public static final String TEMPLATE_QUERY="insert into ZRDatabaseUserList (DBID,USERID,STATUS) (select ${DBID:LONG} as DBID,ID as USERID,STATUS from ZDBUserList where ZAID = ${ZAID:STRING} and OWNER_ZUID = ${OWNERZUID:LONG} and ((EMAILID in (${EMAILID:SINGLEQUOTED_OBJECT_ARRAY})  and USER_ZUID = -10) or USER_ZUID in (${ZUID:OBJECT_ARRAY})))"; 
	
	/**
	 * This is the same statement with every placeholder given a fixed sample value. Each list
	 * placeholder becomes three items.
	 */
	public static final String DUMMY_QUERY="insert into ZRDatabaseUserList (DBID,USERID,STATUS) (select 1 as DBID,ID as USERID,STATUS from ZDBUserList where ZAID = STRING_ZAID and OWNER_ZUID = 1 and ((EMAILID in ('1','2','3')  and USER_ZUID = -10) or USER_ZUID in (\"1\",\"2\",\"3\")))"; 
	
	public static class ARGS { 
		public static final String DBID = "DBID";public static final String DBID_TYPE ="LONG";
		public static final String ZAID = "ZAID";public static final String ZAID_TYPE ="STRING";
		public static final String ZUID = "ZUID";public static final String ZUID_TYPE ="OBJECT_ARRAY";
		public static final String EMAILID = "EMAILID";public static final String EMAILID_TYPE ="SINGLEQUOTED_OBJECT_ARRAY";
		public static final String OWNERZUID = "OWNERZUID";public static final String OWNERZUID_TYPE ="LONG";
		} 
	
}
