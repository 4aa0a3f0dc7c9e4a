/*
 * Lists objects shared to one group with their permission flags, display data and filter settings,
 * one row per matching ZDBViewPermission entry. Callers pass the group ID under the GID key and
 * read each of the 23 result columns by the int index or string key declared below.
 */
package com.zoho.reports.sql.constants;

//Table Used:ZDBDBOBject, ZDBViewPermission
public class GETOBJECTSSHAREDTOGRP{
	/**
	 * The class name in upper case rather than camel case, so any lookup by name must use this
	 * exact text.
	 */
	public static final String QUERY_NAME = "GETOBJECTSSHAREDTOGRP";
	/**
	 * STATUS, ISGROUP and SHAREDTO are tested in the inner join's ON clause, which filters the
	 * same as a WHERE clause would; an object with several matching permission rows appears once
	 * per row.
	 */
	public static final String TEMPLATE_QUERY = "select zdbobj.ID,CANREAD,CANEXPORT,CANVUD,CANADD,CANMODIFY,CANDELETE,CANDELETEALL,CANAPPENDIMPORT,CANUPDATEIMPORT, CANTRUNCATEIMPORT,CANDELUPDATEADDIMPORT,CANSHARE,VUD_SHOWSELCOLS,CANDRILLDOWN,ALLOWDISCUSSION,DYNDRILL_INDEX,DISPLAYNAME,TYPE,FILTERCRITERIA,INHERITPARENTFILTERCRITERIA,zdbvp.ID,zdbvp.VUD_SHOWSELCOLS  from ZDBDBObject zdbobj inner join ZDBViewPermission zdbvp on zdbobj.ID=zdbvp.OBJID and STATUS=1 and ISGROUP=true and SHAREDTO=${GID:LONG}";
	public static final String DUMMY_QUERY = "select zdbobj.ID,CANREAD,CANEXPORT,CANVUD,CANADD,CANMODIFY,CANDELETE,CANDELETEALL,CANAPPENDIMPORT,CANUPDATEIMPORT, CANTRUNCATEIMPORT,CANDELUPDATEADDIMPORT,CANSHARE,VUD_SHOWSELCOLS,CANDRILLDOWN,ALLOWDISCUSSION,DYNDRILL_INDEX,DISPLAYNAME,TYPE,FILTERCRITERIA,INHERITPARENTFILTERCRITERIA,zdbvp.ID,zdbvp.VUD_SHOWSELCOLS  from ZDBDBObject zdbobj inner join ZDBViewPermission zdbvp on zdbobj.ID=zdbvp.OBJID and STATUS=1 and ISGROUP=true and SHAREDTO=1";
	/**
	 * Indexes follow the select list left to right from 0; inserting or reordering a column in
	 * TEMPLATE_QUERY means renumbering every index after it.
	 */
	public static final int zdbobj_ID = 0;
	public static final String zdbobj_ID_KEY = "zdbobj_ID";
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
	/**
	 * The unqualified VUD_SHOWSELCOLS at 13 and zdbvp.VUD_SHOWSELCOLS at 22 are separate select
	 * items; the alias prefix in the later key keeps the two keys apart.
	 */
	public static final int VUD_SHOWSELCOLS = 13;
	public static final String VUD_SHOWSELCOLS_KEY = "VUD_SHOWSELCOLS";
	public static final int CANDRILLDOWN = 14;
	public static final String CANDRILLDOWN_KEY = "CANDRILLDOWN";
	public static final int ALLOWDISCUSSION = 15;
	public static final String ALLOWDISCUSSION_KEY = "ALLOWDISCUSSION";
	public static final int DYNDRILL_INDEX = 16;
	public static final String DYNDRILL_INDEX_KEY = "DYNDRILL_INDEX";
	public static final int DISPLAYNAME = 17;
	public static final String DISPLAYNAME_KEY = "DISPLAYNAME";
	public static final int TYPE = 18;
	public static final String TYPE_KEY = "TYPE";
	public static final int FILTERCRITERIA = 19;
	public static final String FILTERCRITERIA_KEY = "FILTERCRITERIA";
	public static final int INHERITPARENTFILTERCRITERIA = 20;
	public static final String INHERITPARENTFILTERCRITERIA_KEY = "INHERITPARENTFILTERCRITERIA";
	/**
	 * Both zdbobj.ID and zdbvp.ID are selected, so the alias prefixes in zdbobj_ID and zdbvp_ID
	 * tell the object ID from the permission row ID.
	 */
	public static final int zdbvp_ID = 21;
	public static final String zdbvp_ID_KEY = "zdbvp_ID";
	public static final int zdbvp_VUD_SHOWSELCOLS = 22;
	public static final String zdbvp_VUD_SHOWSELCOLS_KEY = "zdbvp_VUD_SHOWSELCOLS";

	public static class ARGS {
		/**
		 * Named GID here while the object-ID-only query names its group argument GRPID, so each
		 * query needs its own key.
		 */
		public static final String GID = "GID";
		public static final String GID_TYPE = "LONG";
	}
}
