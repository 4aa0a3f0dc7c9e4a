/*
 * Names a SELECT over ZDBUserList that returns each user under one OWNER_ZUID, with STATUS and a
 * computed ISADMIN column. It also holds a literal-1 copy and index/key pairs.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETZOHOUSERSINUSERLIST {

    public static final String QUERY_NAME = "ZDBGetZohoUsersInUserList";
    /**
     * ISADMIN is the string 'true' when USER_ZUID equals OWNER_ZUID and 'false' otherwise. Rows
     * with USER_ZUID -10, or with a ZAID other than '-1', are left out. For example, owner 7
     * listed as user 7 gets 'true'.
     */
    public static final String TEMPLATE_QUERY = "SELECT USER_ZUID,STATUS,case when USER_ZUID=OWNER_ZUID then 'true' else 'false' end \"ISADMIN\" from ZDBUserList where OWNER_ZUID = ${OWNER_ZUID:LONG} and USER_ZUID != -10 and ZAID = '-1'";
    
    public static class ARGS{
		
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
    }
	
	
	public static final String DUMMY_QUERY = "SELECT USER_ZUID,STATUS,case when USER_ZUID=OWNER_ZUID then 'true' else 'false' end \"ISADMIN\" from ZDBUserList where OWNER_ZUID = 1 and USER_ZUID != -10 and ZAID = '-1'";
	
	public static final int USER_ZUID = 0;
	public static final String USER_ZUID_KEY = "USER_ZUID";
	public static final int STATUS = 1;
	public static final String STATUS_KEY = "STATUS";
	/**
	 * ISADMIN is the quoted CASE alias, so its key has no table prefix.
	 */
	public static final int ISADMIN = 2;
	public static final String ISADMIN_KEY = "ISADMIN";
}
