/*
 * Describes the SQL that reads the group permission flags for one object from ZDBViewPermission,
 * keeping only group grants on objects whose status is 1. Each flag has a _KEY label and a
 * zero-based position in the select list. The column order differs from the database-wide group
 * permission query: here CANMODIFY precedes CANADD, and there is no address, object or sharing
 * column, so positions cannot be reused between the two.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETGRPPERMFOROBJ
{
	public static final String CANREAD_KEY = "CANREAD";
	
	public static final int CANREAD = 0;
	
	public static final String CANEXPORT_KEY = "CANEXPORT";
	
	public static final int CANEXPORT = 1;
	
	public static final String CANVUD_KEY = "CANVUD";
	
	public static final int CANVUD = 2;
	
	public static final String CANMODIFY_KEY = "CANMODIFY";
	
	/**
	 * CANMODIFY is selected fourth, before CANADD, so it is 3 and CANADD is 4.
	 */
	public static final int CANMODIFY = 3;
	
	public static final String CANADD_KEY = "CANADD";
	
	public static final int CANADD = 4;
	
	public static final String CANDELETE_KEY = "CANDELETE";
	
	public static final int CANDELETE = 5;
	
	public static final String CANDELETEALL_KEY = "CANDELETEALL";
	
	public static final int CANDELETEALL = 6;
	
	public static final String CANAPPENDIMPORT_KEY = "CANAPPENDIMPORT";
	
	public static final int CANAPPENDIMPORT = 7;
	
	public static final String CANUPDATEIMPORT_KEY = "CANUPDATEIMPORT";
	
	public static final int CANUPDATEIMPORT = 8;
	
	public static final String CANTRUNCATEIMPORT_KEY = "CANTRUNCATEIMPORT";
	
	public static final int CANTRUNCATEIMPORT = 9;
	
	public static final String CANDELUPDATEADDIMPORT_KEY = "CANDELUPDATEADDIMPORT";
	
	public static final int CANDELUPDATEADDIMPORT = 10;
	
	public static final String CANSHARE_KEY = "CANSHARE";
	
	public static final int CANSHARE = 11;
	
	public static final String VUD_SHOWSELCOLS_KEY = "VUD_SHOWSELCOLS";
	
	public static final int VUD_SHOWSELCOLS = 12;
	
	public static final String CANDRILLDOWN_KEY = "CANDRILLDOWN";
	
	public static final int CANDRILLDOWN = 13;
	
	public static final String DYNDRILL_INDEX_KEY = "DYNDRILL_INDEX";
	
	/**
	 * DYNDRILL_INDEX is the last of fifteen columns, so it is 14.
	 */
	public static final int DYNDRILL_INDEX = 14;
	
	public static final String QUERY_NAME = "ZDBGetGrpPermForObj";
	
	/**
	 * An object can carry several group grants, so this may return more than one row; no ORDER BY
	 * is given, so row order is not fixed.
	 */
	public static final String TEMPLATE_QUERY = "select CANREAD,CANEXPORT,CANVUD,CANMODIFY,CANADD,CANDELETE,CANDELETEALL,CANAPPENDIMPORT,CANUPDATEIMPORT,CANTRUNCATEIMPORT,CANDELUPDATEADDIMPORT,CANSHARE,VUD_SHOWSELCOLS,CANDRILLDOWN,DYNDRILL_INDEX from ZDBViewPermission zdbperm  inner join ZDBDBObject zdbobj on zdbperm.OBJID=zdbobj.ID where zdbperm.OBJID=${OBJID:LONG} and zdbperm.ISGROUP = true and zdbobj.STATUS = 1";
	
	public static final String DUMMY_QUERY = "select CANREAD,CANEXPORT,CANVUD,CANMODIFY,CANADD,CANDELETE,CANDELETEALL,CANAPPENDIMPORT,CANUPDATEIMPORT,CANTRUNCATEIMPORT,CANDELUPDATEADDIMPORT,CANSHARE,VUD_SHOWSELCOLS,CANDRILLDOWN,DYNDRILL_INDEX from ZDBViewPermission zdbperm  inner join ZDBDBObject zdbobj on zdbperm.OBJID=zdbobj.ID where zdbperm.OBJID=1 and zdbperm.ISGROUP = true and zdbobj.STATUS = 1";
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		
		public static final String OBJID_TYPE = "LONG";
	}
}
