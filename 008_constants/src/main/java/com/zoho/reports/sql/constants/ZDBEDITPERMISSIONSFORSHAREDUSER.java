/*
 * Holds one parameterised UPDATE on ZDBViewPermission that overwrites fifteen boolean permission
 * flags and DYNDRILL_INDEX on each matching share row, plus the argument names and types the
 * template expects. Each ${NAME:TYPE} slot in TEMPLATE_QUERY has a NAME and NAME_TYPE pair in
 * ARGS, so a value is supplied under the ARGS name and read as the paired type.
 */
package com.zoho.reports.sql.constants;

public class ZDBEDITPERMISSIONSFORSHAREDUSER {
	public static final String QUERY_NAME = "ZDBEditPermissionsForSharedUser";
	/**
	 * Every flag is written on each call, so a caller changing one permission must still pass the
	 * current value of all the others. A row matches when its OBJID is in OBJIDS and either
	 * SHAREDTO is in ZUIDS, or SHAREDTO is -10 and EMAILID is in EMAILIDS. For example, OBJIDS
	 * (5), ZUIDS (7) and EMAILIDS ('e1') update object 5's rows shared to 7, plus its rows with
	 * SHAREDTO -10 and EMAILID 'e1'.
	 */
	public static final String TEMPLATE_QUERY="update ZDBViewPermission set CANREAD=${CANREAD:BOOLEAN},CANEXPORT=${CANEXPORT:BOOLEAN},CANVUD=${CANVUD:BOOLEAN},CANADD=${CANADD:BOOLEAN},CANMODIFY=${CANMODIFY:BOOLEAN},CANDELETE=${CANDELETE:BOOLEAN},CANDELETEALL=${CANDELETEALL:BOOLEAN},CANAPPENDIMPORT=${CANAPPENDIMPORT:BOOLEAN},CANUPDATEIMPORT=${CANUPDATEIMPORT:BOOLEAN},CANTRUNCATEIMPORT=${CANTRUNCATEIMPORT:BOOLEAN},CANDELUPDATEADDIMPORT=${CANDELUPDATEADDIMPORT:BOOLEAN},CANSHARE=${CANSHARE:BOOLEAN},VUD_SHOWSELCOLS=${VUD_SHOWSELCOLS:BOOLEAN},CANDRILLDOWN=${CANDRILLDOWN:BOOLEAN},ALLOWDISCUSSION=${ALLOWDISCUSSION:BOOLEAN},DYNDRILL_INDEX=${DYNDRILL_INDEX:LONG} WHERE OBJID IN (${OBJIDS:NUMBER_ARRAY}) AND ((SHAREDTO IN (${ZUIDS:NUMBER_ARRAY})) OR (EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) AND SHAREDTO=-10)) ${SHAREDTOZAID_CRITERIA}"; 
	/**
	 * The same statement with each slot holding a literal in its declared form: booleans as true,
	 * LONG as 1, NUMBER_ARRAY as 1,2,3 and SINGLEQUOTED_OBJECT_ARRAY as '1','2','3'. The trailing
	 * criteria slot holds a bare word rather than SQL.
	 */
	public static final String DUMMY_QUERY="update ZDBViewPermission set CANREAD=true,CANEXPORT=true,CANVUD=true,CANADD=true,CANMODIFY=true,CANDELETE=true,CANDELETEALL=true,CANAPPENDIMPORT=true,CANUPDATEIMPORT=true,CANTRUNCATEIMPORT=true,CANDELUPDATEADDIMPORT=true,CANSHARE=true,VUD_SHOWSELCOLS=true,CANDRILLDOWN=true,ALLOWDISCUSSION=true,DYNDRILL_INDEX=1 WHERE OBJID IN (1,2,3) AND ((SHAREDTO IN (1,2,3)) OR (EMAILID IN ('1','2','3') AND SHAREDTO=-10)) UNVALIDATED_SHAREDTOZAID_CRITERIA"; 
	public static class ARGS{
		public static final String CANDELETEALL = "CANDELETEALL";
		public static final String CANDELETEALL_TYPE = "BOOLEAN";
		public static final String ZUIDS = "ZUIDS";
		public static final String ZUIDS_TYPE = "NUMBER_ARRAY";
		public static final String CANTRUNCATEIMPORT = "CANTRUNCATEIMPORT";
		public static final String CANTRUNCATEIMPORT_TYPE = "BOOLEAN";
		public static final String SHAREDTOZAID_CRITERIA = "SHAREDTOZAID_CRITERIA";
		/**
		 * The slot is typed NOT_DEFINED and sits after the closing parenthesis of the WHERE
		 * condition with no quoting. Whatever text is given is therefore appended to the statement
		 * as it is, and must read as valid SQL at that point.
		 */
		public static final String SHAREDTOZAID_CRITERIA_TYPE = "NOT_DEFINED";
		public static final String CANDRILLDOWN = "CANDRILLDOWN";
		public static final String CANDRILLDOWN_TYPE = "BOOLEAN";
		public static final String DYNDRILL_INDEX = "DYNDRILL_INDEX";
		public static final String DYNDRILL_INDEX_TYPE = "LONG";
		public static final String VUD_SHOWSELCOLS = "VUD_SHOWSELCOLS";
		public static final String VUD_SHOWSELCOLS_TYPE = "BOOLEAN";
		public static final String CANDELETE = "CANDELETE";
		public static final String CANDELETE_TYPE = "BOOLEAN";
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
		public static final String CANEXPORT = "CANEXPORT";
		public static final String CANEXPORT_TYPE = "BOOLEAN";
		public static final String CANMODIFY = "CANMODIFY";
		public static final String CANMODIFY_TYPE = "BOOLEAN";
		public static final String CANDELUPDATEADDIMPORT = "CANDELUPDATEADDIMPORT";
		public static final String CANDELUPDATEADDIMPORT_TYPE = "BOOLEAN";
		public static final String CANAPPENDIMPORT = "CANAPPENDIMPORT";
		public static final String CANAPPENDIMPORT_TYPE = "BOOLEAN";
		public static final String CANVUD = "CANVUD";
		public static final String CANVUD_TYPE = "BOOLEAN";
		public static final String EMAILIDS = "EMAILIDS";
		/**
		 * These values land inside IN (...) with each one wrapped in single quotes, unlike ZUIDS
		 * and OBJIDS, which are plain numeric lists.
		 */
		public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
		public static final String CANUPDATEIMPORT = "CANUPDATEIMPORT";
		public static final String CANUPDATEIMPORT_TYPE = "BOOLEAN";
		public static final String ALLOWDISCUSSION = "ALLOWDISCUSSION";
		public static final String ALLOWDISCUSSION_TYPE = "BOOLEAN";
		public static final String CANREAD = "CANREAD";
		public static final String CANREAD_TYPE = "BOOLEAN";
		public static final String CANADD = "CANADD";
		public static final String CANADD_TYPE = "BOOLEAN";
		public static final String CANSHARE = "CANSHARE";
		public static final String CANSHARE_TYPE = "BOOLEAN";
	}

}
