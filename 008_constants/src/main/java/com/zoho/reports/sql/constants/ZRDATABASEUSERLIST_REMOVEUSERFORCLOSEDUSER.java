/*
 * Names a delete of ZRDatabaseUserList rows whose USERID points at a ZDBUserList entry with
 * USER_ZUID in ZUIDS and with the given ZSOID. The USING join maps each list row to its user, and
 * the WHERE test on zdbul.USER_ZUID drops rows with no matching user. ZUIDS is a NUMBER_ARRAY, so
 * its values go in unquoted.
 */
package com.zoho.reports.sql.constants;

public class ZRDATABASEUSERLIST_REMOVEUSERFORCLOSEDUSER {
	
	public static class ARGS
	{
		public static final String ZUIDS = "ZUIDS";
		public static final String ZUIDS_TYPE = "NUMBER_ARRAY";
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
		
	}

	public static final String QUERY_NAME = "ZRDatabaseUserList_RemoveUserForClosedUser";
    public static final String TEMPLATE_QUERY = "delete from zrdbul using ZRDatabaseUserList zrdbul left join ZDBUserList zdbul on zrdbul.USERID=zdbul.ID where zdbul.USER_ZUID in (${ZUIDS:NUMBER_ARRAY}) and ZSOID=${ZSOID:LONG}";
    public static final String DUMMY_QUERY = "delete from zrdbul using ZRDatabaseUserList zrdbul left join ZDBUserList zdbul on zrdbul.USERID=zdbul.ID where zdbul.USER_ZUID in (1,2,3) and ZSOID=1";

}
