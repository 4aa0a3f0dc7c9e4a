/*
 * Holds a named SQL statement that lists every individual-user share of one view, whoever made it
 * except SHAREDBY -1, with the permission flags, filter criteria, ids and the recipient's
 * user-list status, plus the constants to build and read it. The select list and joins match the
 * two queries above, so the index constants below carry the same meaning in all three.
 */
package com.zoho.reports.sql.constants;

/**
 * The users (not groups) a view is shared to by anyone (SHAREDBY -1 excluded), with their
 * permissions, for the workspace owner.
 */
public class ZDBGETUSERANDPERMISSIONFORVIEWFORDBOWNER
{
	public static final String QUERY_NAME = "ZDBGetUserAndPermissionForViewForDBOwner";
	/**
	 * Only the view id and the account criteria narrow the result; no sharer or recipient list is
	 * taken. Shares on views whose object row is not STATUS 1 are dropped, and so are group
	 * shares. The LEFT JOIN matches a user-list row by email when both sides use ZUID -10, and
	 * otherwise by ZUID. The match must be within the same account, where a null SHAREDTOZAID
	 * pairs with ZAID '-1', and within the workspace owner. When no row matches, zlu.STATUS is
	 * null. ZAID_CRITERIA is appended after the ISGROUP test and must carry its own 'and'.
	 */
	public static final String TEMPLATE_QUERY = "select zvp.EMAILID,CANREAD,CANEXPORT,CANVUD,CANADD,CANMODIFY,CANDELETE,CANDELETEALL,CANAPPENDIMPORT,CANUPDATEIMPORT,CANTRUNCATEIMPORT,CANDELUPDATEADDIMPORT,CANSHARE,VUD_SHOWSELCOLS,CANDRILLDOWN,ALLOWDISCUSSION,DYNDRILL_INDEX,zlu.STATUS,zvp.SHAREDBY,zvp.SHAREDTO,zvp.FILTERCRITERIA,INHERITPARENTFILTERCRITERIA,zvp.ID,zvp.SHAREDTOZAID,zvp.SHAREDBYZAID,ISGROUP,dbobj.PUBLICPERMLEVEL from ZDBViewPermission zvp inner join ZDBDBObject dbobj on zvp.OBJID=dbobj.ID and dbobj.STATUS=1 INNER JOIN ZDBDatabase zdb ON dbobj.DBID=zdb.ID LEFT JOIN ZDBUserList zlu ON ((zvp.EMAILID=zlu.EMAILID AND zlu.USER_ZUID=-10) OR (zlu.USER_ZUID != -10 AND zvp.SHAREDTO=zlu.USER_ZUID)) AND (zvp.SHAREDTOZAID = zlu.ZAID OR (zvp.SHAREDTOZAID IS NULL AND zlu.ZAID='-1')) AND zdb.OWNER_ZUID=zlu.OWNER_ZUID where zvp.OBJID=${OBJID:LONG} AND SHAREDBY != -1 and ISGROUP=false ${ZAID_CRITERIA:FORMATTED_STRING_CRITERIA}";
	/**
	 * Sample rendering: the view id becomes 1 and the criteria become 'and 1=1'.
	 */
	public static final String DUMMY_QUERY = "select zvp.EMAILID,CANREAD,CANEXPORT,CANVUD,CANADD,CANMODIFY,CANDELETE,CANDELETEALL,CANAPPENDIMPORT,CANUPDATEIMPORT,CANTRUNCATEIMPORT,CANDELUPDATEADDIMPORT,CANSHARE,VUD_SHOWSELCOLS,CANDRILLDOWN,ALLOWDISCUSSION,DYNDRILL_INDEX,zlu.STATUS,zvp.SHAREDBY,zvp.SHAREDTO,zvp.FILTERCRITERIA,INHERITPARENTFILTERCRITERIA,zvp.ID,zvp.SHAREDTOZAID,zvp.SHAREDBYZAID,ISGROUP,dbobj.PUBLICPERMLEVEL from ZDBViewPermission zvp inner join ZDBDBObject dbobj on zvp.OBJID=dbobj.ID and dbobj.STATUS=1 INNER JOIN ZDBDatabase zdb ON dbobj.DBID=zdb.ID LEFT JOIN ZDBUserList zlu ON ((zvp.EMAILID=zlu.EMAILID AND zlu.USER_ZUID=-10) OR (zlu.USER_ZUID != -10 AND zvp.SHAREDTO=zlu.USER_ZUID)) AND (zvp.SHAREDTOZAID = zlu.ZAID OR (zvp.SHAREDTOZAID IS NULL AND zlu.ZAID='-1')) AND zdb.OWNER_ZUID=zlu.OWNER_ZUID where zvp.OBJID=1 AND SHAREDBY != -1 and ISGROUP=false and 1=1";

	/**
	 * Only two placeholders, OBJID and ZAID_CRITERIA, each with its type tag as written in
	 * TEMPLATE_QUERY.
	 */
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String ZAID_CRITERIA = "ZAID_CRITERIA";
		public static final String ZAID_CRITERIA_TYPE = "FORMATTED_STRING_CRITERIA";
	}
	/**
	 * Zero-based positions in the select list, 0 to 26, each with a key of alias_column, or the
	 * bare column name where the select list gives no alias.
	 */
	public static final int zvp_EMAILID = 0;
	public static final String zvp_EMAILID_KEY = "zvp_EMAILID";
	public static final int CANREAD = 1;
	public static final String CANREAD_KEY = "CANREAD";
	public static final int CANEXPORT = 2;
	public static final String CANEXPORT_KEY = "CANEXPORT";
	public static final int CANVUD = 3;
	public static final String CANVUD_KEY = "CANVUD";
	public static final int CANADD = 4;
	public static final String CANADD_KEY = "CANADD";
	public static final int CANMODIFY = 5;
	public static final String CANMODIFY_KEY = "CANMODIFY";
	public static final int CANDELETE = 6;
	public static final String CANDELETE_KEY = "CANDELETE";
	public static final int CANDELETEALL = 7;
	public static final String CANDELETEALL_KEY = "CANDELETEALL";
	public static final int CANAPPENDIMPORT = 8;
	public static final String CANAPPENDIMPORT_KEY = "CANAPPENDIMPORT";
	public static final int CANUPDATEIMPORT = 9;
	public static final String CANUPDATEIMPORT_KEY = "CANUPDATEIMPORT";
	public static final int CANTRUNCATEIMPORT = 10;
	public static final String CANTRUNCATEIMPORT_KEY = "CANTRUNCATEIMPORT";
	public static final int CANDELUPDATEADDIMPORT = 11;
	public static final String CANDELUPDATEADDIMPORT_KEY = "CANDELUPDATEADDIMPORT";
	public static final int CANSHARE = 12;
	public static final String CANSHARE_KEY = "CANSHARE";
	public static final int VUD_SHOWSELCOLS = 13;
	public static final String VUD_SHOWSELCOLS_KEY = "VUD_SHOWSELCOLS";
	public static final int CANDRILLDOWN = 14;
	public static final String CANDRILLDOWN_KEY = "CANDRILLDOWN";
	public static final int ALLOWDISCUSSION = 15;
	public static final String ALLOWDISCUSSION_KEY = "ALLOWDISCUSSION";
	public static final int DYNDRILL_INDEX = 16;
	public static final String DYNDRILL_INDEX_KEY = "DYNDRILL_INDEX";
	/**
	 * Null when no user-list row matched the share.
	 */
	public static final int zlu_STATUS = 17;
	public static final String zlu_STATUS_KEY = "zlu_STATUS";
	public static final int zvp_SHAREDBY = 18;
	public static final String zvp_SHAREDBY_KEY = "zvp_SHAREDBY";
	public static final int zvp_SHAREDTO = 19;
	public static final String zvp_SHAREDTO_KEY = "zvp_SHAREDTO";
	public static final int zvp_FILTERCRITERIA = 20;
	public static final String zvp_FILTERCRITERIA_KEY = "zvp_FILTERCRITERIA";
	public static final int INHERITPARENTFILTERCRITERIA = 21;
	public static final String INHERITPARENTFILTERCRITERIA_KEY = "INHERITPARENTFILTERCRITERIA";
	public static final int zvp_ID = 22;
	public static final String zvp_ID_KEY = "zvp_ID";
	public static final int zvp_SHAREDTOZAID = 23;
	public static final String zvp_SHAREDTOZAID_KEY = "zvp_SHAREDTOZAID";
	public static final int zvp_SHAREDBYZAID = 24;
	public static final String zvp_SHAREDBYZAID_KEY = "zvp_SHAREDBYZAID";
	public static final int ISGROUP = 25;
	public static final String ISGROUP_KEY = "ISGROUP";
	/**
	 * Same on every row, since all rows belong to the one view.
	 */
	public static final int dbobj_PUBLICPERMLEVEL = 26;
	public static final String dbobj_PUBLICPERMLEVEL_KEY = "dbobj_PUBLICPERMLEVEL";
}
