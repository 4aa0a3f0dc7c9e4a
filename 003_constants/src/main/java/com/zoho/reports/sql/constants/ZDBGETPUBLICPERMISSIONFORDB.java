/*
 * Names a query that returns, for one database, every permission row shared to a given ZUID on
 * STATUS 1 objects owned by any of the listed owners. Each row carries the full set of CAN* flags,
 * view settings, object identity, sharing parties, filter criteria and the object's
 * PUBLICPERMLEVEL. Thirty index constants and thirty key constants map the select list, and ARGS
 * names the DBID, ZUID and OWNERS arguments. Rows come ordered by EMAILID, then DISPLAYNAME.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETPUBLICPERMISSIONFORDB
{
	public static final String QUERY_NAME = "ZDBGetPublicPermissionForDB";

	/**
	 * Only EMAILID, ID, SHAREDTOZAID and SHAREDBYZAID carry the zvp alias, and only
	 * PUBLICPERMLEVEL carries the dbobj alias. Every other column is unqualified, so its name must
	 * stay unique across ZDBViewPermission and ZDBDBObject, or SQL rejects it as ambiguous. The
	 * DBID and STATUS tests sit in the join condition.
	 */
	public static final java.lang.String TEMPLATE_QUERY = "select zvp.EMAILID,CANREAD,CANEXPORT,CANVUD,CANADD,CANMODIFY,CANDELETE,CANDELETEALL,CANAPPENDIMPORT,CANUPDATEIMPORT,CANTRUNCATEIMPORT,CANDELUPDATEADDIMPORT,CANSHARE,VUD_SHOWSELCOLS,CANDRILLDOWN,ALLOWDISCUSSION,DYNDRILL_INDEX,OBJID,DISPLAYNAME,TYPE,null,SHAREDBY,SHAREDTO,FILTERCRITERIA,INHERITPARENTFILTERCRITERIA,zvp.ID,zvp.SHAREDTOZAID,zvp.SHAREDBYZAID,ISGROUP,dbobj.PUBLICPERMLEVEL from ZDBViewPermission zvp inner join ZDBDBObject dbobj on zvp.OBJID=dbobj.ID and dbobj.STATUS=1 and dbobj.DBID=${DBID:LONG} WHERE zvp.SHAREDTO = ${ZUID:LONG} AND dbobj.OWNER_ZUID IN (${OWNERS:NUMBER_ARRAY}) ORDER BY EMAILID,DISPLAYNAME";
	public static final java.lang.String DUMMY_QUERY = "select zvp.EMAILID,CANREAD,CANEXPORT,CANVUD,CANADD,CANMODIFY,CANDELETE,CANDELETEALL,CANAPPENDIMPORT,CANUPDATEIMPORT,CANTRUNCATEIMPORT,CANDELUPDATEADDIMPORT,CANSHARE,VUD_SHOWSELCOLS,CANDRILLDOWN,ALLOWDISCUSSION,DYNDRILL_INDEX,OBJID,DISPLAYNAME,TYPE,null,SHAREDBY,SHAREDTO,FILTERCRITERIA,INHERITPARENTFILTERCRITERIA,zvp.ID,zvp.SHAREDTOZAID,zvp.SHAREDBYZAID,ISGROUP,dbobj.PUBLICPERMLEVEL from ZDBViewPermission zvp inner join ZDBDBObject dbobj on zvp.OBJID=dbobj.ID and dbobj.STATUS=1 and dbobj.DBID=1 WHERE zvp.SHAREDTO = 1 AND dbobj.OWNER_ZUID IN (1,2,3) ORDER BY EMAILID,DISPLAYNAME";

	/**
	 * Each index equals the column's zero-based position in the select list. An aliased column is
	 * named alias_COLUMN, so zvp.EMAILID at position 0 becomes zvp_EMAILID, while unaliased
	 * columns keep their plain names.
	 */
	public static final int zvp_EMAILID = 0;
	public static final int CANREAD = 1;
	public static final int CANEXPORT = 2;
	public static final int CANVUD = 3;
	public static final int CANADD = 4;
	public static final int CANMODIFY = 5;
	public static final int CANDELETE = 6;
	public static final int CANDELETEALL = 7;
	public static final int CANAPPENDIMPORT = 8;
	public static final int CANUPDATEIMPORT = 9;
	public static final int CANTRUNCATEIMPORT = 10;
	public static final int CANDELUPDATEADDIMPORT = 11;
	public static final int CANSHARE = 12;
	public static final int VUD_SHOWSELCOLS = 13;
	public static final int CANDRILLDOWN = 14;
	public static final int ALLOWDISCUSSION = 15;
	public static final int DYNDRILL_INDEX = 16;
	public static final int OBJID = 17;
	public static final int DISPLAYNAME = 18;
	public static final int TYPE = 19;
	/**
	 * Position 20 holds the literal null from the select list, which has no column name, so it is
	 * named null_JAVA_KEY; this column always reads as SQL NULL.
	 */
	public static final int null_JAVA_KEY = 20;
	public static final int SHAREDBY = 21;
	public static final int SHAREDTO = 22;
	public static final int FILTERCRITERIA = 23;
	public static final int INHERITPARENTFILTERCRITERIA = 24;
	/**
	 * The zvp_ prefix appears again here because these columns are written with the alias in the
	 * SQL. zvp_ID is the permission row's own ID, separate from OBJID at index 17.
	 */
	public static final int zvp_ID = 25;
	public static final int zvp_SHAREDTOZAID = 26;
	public static final int zvp_SHAREDBYZAID = 27;
	public static final int ISGROUP = 28;
	public static final int dbobj_PUBLICPERMLEVEL = 29;

	/**
	 * The key strings follow the same order and naming as the index constants, including
	 * null_JAVA_KEY_KEY for the literal null column.
	 */
	public static final String zvp_EMAILID_KEY = "zvp_EMAILID";
	public static final String CANREAD_KEY = "CANREAD";
	public static final String CANEXPORT_KEY = "CANEXPORT";
	public static final String CANVUD_KEY = "CANVUD";
	public static final String CANADD_KEY = "CANADD";
	public static final String CANMODIFY_KEY = "CANMODIFY";
	public static final String CANDELETE_KEY = "CANDELETE";
	public static final String CANDELETEALL_KEY = "CANDELETEALL";
	public static final String CANAPPENDIMPORT_KEY = "CANAPPENDIMPORT";
	public static final String CANUPDATEIMPORT_KEY = "CANUPDATEIMPORT";
	public static final String CANTRUNCATEIMPORT_KEY = "CANTRUNCATEIMPORT";
	public static final String CANDELUPDATEADDIMPORT_KEY = "CANDELUPDATEADDIMPORT";
	public static final String CANSHARE_KEY = "CANSHARE";
	public static final String VUD_SHOWSELCOLS_KEY = "VUD_SHOWSELCOLS";
	public static final String CANDRILLDOWN_KEY = "CANDRILLDOWN";
	public static final String ALLOWDISCUSSION_KEY = "ALLOWDISCUSSION";
	public static final String DYNDRILL_INDEX_KEY = "DYNDRILL_INDEX";
	public static final String OBJID_KEY = "OBJID";
	public static final String DISPLAYNAME_KEY = "DISPLAYNAME";
	public static final String TYPE_KEY = "TYPE";
	public static final String null_JAVA_KEY_KEY = "null_JAVA_KEY";
	public static final String SHAREDBY_KEY = "SHAREDBY";
	public static final String SHAREDTO_KEY = "SHAREDTO";
	public static final String FILTERCRITERIA_KEY = "FILTERCRITERIA";
	public static final String INHERITPARENTFILTERCRITERIA_KEY = "INHERITPARENTFILTERCRITERIA";
	public static final String zvp_ID_KEY = "zvp_ID";
	public static final String zvp_SHAREDTOZAID_KEY = "zvp_SHAREDTOZAID";
	public static final String zvp_SHAREDBYZAID_KEY = "zvp_SHAREDBYZAID";
	public static final String ISGROUP_KEY = "ISGROUP";
	public static final String dbobj_PUBLICPERMLEVEL_KEY = "dbobj_PUBLICPERMLEVEL";


	/**
	 * DBID restricts the objects, ZUID is matched against SHAREDTO, and OWNERS fills the
	 * OWNER_ZUID IN list as a NUMBER_ARRAY.
	 */
	public static class ARGS
	{
		public static final java.lang.String DBID = "DBID";
		public static final java.lang.String DBID_TYPE = "LONG";

		public static final java.lang.String ZUID = "ZUID";
		public static final java.lang.String ZUID_TYPE = "LONG";

		public static final java.lang.String OWNERS = "OWNERS";
		public static final java.lang.String OWNERS_TYPE = "NUMBER_ARRAY";

	}

}
