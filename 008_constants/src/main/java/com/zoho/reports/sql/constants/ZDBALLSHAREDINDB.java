/*
 * Defines the query that lists every sharing permission row for objects in one database. It joins
 * ZDBDBObject to ZDBViewPermission on the object ID and keeps objects with STATUS 1 in the given
 * DBID. It returns the object's display name plus 22 permission columns. Callers pass DBID as a
 * LONG under the ARGS name, then read each row by the zero-based index constants, which match
 * select-list order, or by the alias_COLUMN key strings.
 */
package com.zoho.reports.sql.constants;

/**
 * 
 * Query-name : ZDBAllSharedInDB
 */


public class ZDBALLSHAREDINDB
{
	public static final String QUERY_NAME = "ZDBAllSharedInDB";
		
	/**
	 * This is an inner join, so objects with no permission rows are left out. An object shared to
	 * several recipients yields one row per recipient. The DBID value is concatenated unquoted, so
	 * it must be numeric text.
	 */
	public static final String TEMPLATE_QUERY = "select ob.DISPLAYNAME,p.SHAREDTO,p.SHAREDBY,p.FILTERCRITERIA,p.INHERITPARENTFILTERCRITERIA,p.CANREAD,p.CANEXPORT,p.CANVUD,p.CANADD,p.CANMODIFY,p.CANDELETE,p.CANDELETEALL,p.CANAPPENDIMPORT,p.CANUPDATEIMPORT,p.CANTRUNCATEIMPORT,p.CANDELUPDATEADDIMPORT,p.CANSHARE,p.VUD_SHOWSELCOLS,p.CANDRILLDOWN,p.SHAREDTOZAID,p.SHAREDBYZAID,p.EMAILID,p.ISGROUP from ZDBDBObject as ob join ZDBViewPermission as p on ob.ID=p.OBJID where ob.DBID=" + "${DBID:LONG}" + " and ob.STATUS=1";

	public static final String DUMMY_QUERY = "select ob.DISPLAYNAME,p.SHAREDTO,p.SHAREDBY,p.FILTERCRITERIA,p.INHERITPARENTFILTERCRITERIA,p.CANREAD,p.CANEXPORT,p.CANVUD,p.CANADD,p.CANMODIFY,p.CANDELETE,p.CANDELETEALL,p.CANAPPENDIMPORT,p.CANUPDATEIMPORT,p.CANTRUNCATEIMPORT,p.CANDELUPDATEADDIMPORT,p.CANSHARE,p.VUD_SHOWSELCOLS,p.CANDRILLDOWN,p.SHAREDTOZAID,p.SHAREDBYZAID,p.EMAILID,p.ISGROUP from ZDBDBObject as ob join ZDBViewPermission as p on ob.ID=p.OBJID where ob.DBID=" + "1" + " and ob.STATUS=1";

	/**
	 * Index 0 is the only column from ZDBDBObject. Indices 1 through 22 all come from
	 * ZDBViewPermission, aliased p, and the key prefix shows which alias a column belongs to.
	 */
	public static final int ob_DISPLAYNAME = 0;

	public static final String ob_DISPLAYNAME_KEY = "ob_DISPLAYNAME";

	public static final int p_SHAREDTO = 1;

	public static final String p_SHAREDTO_KEY = "p_SHAREDTO";

	public static final int p_SHAREDBY = 2;

	public static final String p_SHAREDBY_KEY = "p_SHAREDBY";

	public static final int p_FILTERCRITERIA = 3;

	public static final String p_FILTERCRITERIA_KEY = "p_FILTERCRITERIA";

	public static final int p_INHERITPARENTFILTERCRITERIA = 4;

	public static final String p_INHERITPARENTFILTERCRITERIA_KEY = "p_INHERITPARENTFILTERCRITERIA";

	/**
	 * Indices 5 to 18 are the capability columns in select-list order. Inserting a column in the
	 * query shifts every later index, so both must change together.
	 */
	public static final int p_CANREAD = 5;

	public static final String p_CANREAD_KEY = "p_CANREAD";

	public static final int p_CANEXPORT = 6;

	public static final String p_CANEXPORT_KEY = "p_CANEXPORT";

	public static final int p_CANVUD = 7;

	public static final String p_CANVUD_KEY = "p_CANVUD";

	public static final int p_CANADD = 8;

	public static final String p_CANADD_KEY = "p_CANADD";

	public static final int p_CANMODIFY = 9;

	public static final String p_CANMODIFY_KEY = "p_CANMODIFY";

	public static final int p_CANDELETE = 10;

	public static final String p_CANDELETE_KEY = "p_CANDELETE";

	public static final int p_CANDELETEALL = 11;

	public static final String p_CANDELETEALL_KEY = "p_CANDELETEALL";

	public static final int p_CANAPPENDIMPORT = 12;

	public static final String p_CANAPPENDIMPORT_KEY = "p_CANAPPENDIMPORT";

	public static final int p_CANUPDATEIMPORT = 13;

	public static final String p_CANUPDATEIMPORT_KEY = "p_CANUPDATEIMPORT";

	public static final int p_CANTRUNCATEIMPORT = 14;

	public static final String p_CANTRUNCATEIMPORT_KEY = "p_CANTRUNCATEIMPORT";

	public static final int p_CANDELUPDATEADDIMPORT = 15;

	public static final String p_CANDELUPDATEADDIMPORT_KEY = "p_CANDELUPDATEADDIMPORT";

	public static final int p_CANSHARE = 16;

	public static final String p_CANSHARE_KEY = "p_CANSHARE";

	public static final int p_VUD_SHOWSELCOLS = 17;

	public static final String p_VUD_SHOWSELCOLS_KEY = "p_VUD_SHOWSELCOLS";

	public static final int p_CANDRILLDOWN = 18;

	public static final String p_CANDRILLDOWN_KEY = "p_CANDRILLDOWN";

	/**
	 * The ZAID columns come after the capability flags, at 19 and 20, not beside SHAREDTO and
	 * SHAREDBY at 1 and 2.
	 */
	public static final int p_SHAREDTOZAID = 19;

	public static final String p_SHAREDTOZAID_KEY = "p_SHAREDTOZAID";

	public static final int p_SHAREDBYZAID = 20;

	public static final String p_SHAREDBYZAID_KEY = "p_SHAREDBYZAID";

	public static final int p_EMAILID = 21;

	public static final String p_EMAILID_KEY = "p_EMAILID";

	/**
	 * 22 is the last index, so each row has 23 columns.
	 */
	public static final int p_ISGROUP = 22;

	public static final String p_ISGROUP_KEY = "p_ISGROUP";

	public static class ARGS{
				

		public static final String DBID = "DBID";

		public static final String DBID_TYPE = "LONG";

		
	}
}
