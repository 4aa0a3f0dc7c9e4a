/*
 * Holds a named MySQL multi-table delete that removes user shares across all views of one
 * workspace, with its placeholder names and type tags in ARGS.
 */
package com.zoho.reports.sql.constants;

/**
 * Removes the shares of every view of a workspace to the given users (by email for users
 * without a ZUID, -10, else by ZUID).
 */
public class ZDBREMOVEUSERPERMSFORDB
{
	public static final String QUERY_NAME = "ZDBRemoveUserPermsForDB";
	/**
	 * Only ZDBViewPermission rows (alias zdbvp) are deleted. The join to ZDBDBObject only limits
	 * them to objects of DBID and makes no STATUS test. Group shares stay. ZAID_CRITERIA is
	 * appended after the recipient test and needs its own leading 'and'.
	 */
	public static final String TEMPLATE_QUERY = "delete zdbvp from ZDBViewPermission zdbvp inner join ZDBDBObject zdbobj on zdbobj.ID = zdbvp.OBJID and zdbobj.DBID = ${DBID:LONG} where zdbvp.ISGROUP = false and ((zdbvp.EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) AND zdbvp.SHAREDTO = -10) OR zdbvp.SHAREDTO IN (${ZUIDS:NUMBER_ARRAY})) ${ZAID_CRITERIA:FORMATTED_STRING_CRITERIA}";
	public static final String DUMMY_QUERY = "delete zdbvp from ZDBViewPermission zdbvp inner join ZDBDBObject zdbobj on zdbobj.ID = zdbvp.OBJID and zdbobj.DBID = 1 where zdbvp.ISGROUP = false and ((zdbvp.EMAILID IN ('1','2','3') AND zdbvp.SHAREDTO = -10) OR zdbvp.SHAREDTO IN (1,2,3)) and 1=1";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String EMAILIDS = "EMAILIDS";
		public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
		public static final String ZUIDS = "ZUIDS";
		public static final String ZUIDS_TYPE = "NUMBER_ARRAY";
		public static final String ZAID_CRITERIA = "ZAID_CRITERIA";
		public static final String ZAID_CRITERIA_TYPE = "FORMATTED_STRING_CRITERIA";
	}
}
