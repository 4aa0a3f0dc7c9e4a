/*
 * Named update template over every share row that one user made on one view. Each permission
 * column is ANDed with a supplied boolean, so this statement can keep or drop a permission but
 * never grant one. DYNDRILL_INDEX is overwritten outright. ARGS gives one name and type constant
 * per placeholder: thirteen booleans and three longs.
 */
package com.zoho.reports.sql.constants;

/**
 * Caps the permissions of the shares a user made on a view at that user's own permissions (1
 * keeps a permission, 0 removes it) and sets the drill type.
 */
public class ZDBUPDATEPERMISSIONSONACCESSCHANGE
{
	public static final String QUERY_NAME = "ZDBUpdatePermissionsOnAccessChange";
	/**
	 * Example: a share with CANEXPORT true and CANMODIFY true, run with CANEXPORT=false and
	 * CANMODIFY=true, ends with CANEXPORT false and CANMODIFY true. A column that is already false
	 * stays false whatever is passed. DYNDRILL_INDEX is replaced on every matched row, so the
	 * caller passes the value wanted, not a cap. Shares made by other users on the same view are
	 * untouched because of the SHAREDBY match.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBViewPermission set CANREAD = CANREAD and ${CANREAD:BOOLEAN}, CANEXPORT = CANEXPORT and ${CANEXPORT:BOOLEAN}, CANVUD = CANVUD and ${CANVUD:BOOLEAN}, VUD_SHOWSELCOLS = VUD_SHOWSELCOLS and ${VUD_SHOWSELCOLS:BOOLEAN}, CANADD = CANADD and ${CANADD:BOOLEAN}, CANMODIFY = CANMODIFY and ${CANMODIFY:BOOLEAN}, CANDELETE = CANDELETE and ${CANDELETE:BOOLEAN}, CANDELETEALL = CANDELETEALL and ${CANDELETEALL:BOOLEAN}, CANAPPENDIMPORT = CANAPPENDIMPORT and ${CANAPPENDIMPORT:BOOLEAN}, CANUPDATEIMPORT = CANUPDATEIMPORT and ${CANUPDATEIMPORT:BOOLEAN}, CANTRUNCATEIMPORT = CANTRUNCATEIMPORT and ${CANTRUNCATEIMPORT:BOOLEAN}, CANDELUPDATEADDIMPORT = CANDELUPDATEADDIMPORT and ${CANDELUPDATEADDIMPORT:BOOLEAN}, CANDRILLDOWN = CANDRILLDOWN and ${CANDRILLDOWN:BOOLEAN}, DYNDRILL_INDEX = ${DYNDRILL_INDEX:LONG} where OBJID = ${OBJID:LONG} and SHAREDBY = ${SHAREDBY:LONG}";
	/**
	 * With every flag true, the ANDs leave all permissions as they were, so only DYNDRILL_INDEX
	 * changes.
	 */
	public static final String DUMMY_QUERY = "update ZDBViewPermission set CANREAD = CANREAD and true, CANEXPORT = CANEXPORT and true, CANVUD = CANVUD and true, VUD_SHOWSELCOLS = VUD_SHOWSELCOLS and true, CANADD = CANADD and true, CANMODIFY = CANMODIFY and true, CANDELETE = CANDELETE and true, CANDELETEALL = CANDELETEALL and true, CANAPPENDIMPORT = CANAPPENDIMPORT and true, CANUPDATEIMPORT = CANUPDATEIMPORT and true, CANTRUNCATEIMPORT = CANTRUNCATEIMPORT and true, CANDELUPDATEADDIMPORT = CANDELUPDATEADDIMPORT and true, CANDRILLDOWN = CANDRILLDOWN and true, DYNDRILL_INDEX = 1 where OBJID = 1 and SHAREDBY = 1";

	public static class ARGS
	{
		/**
		 * Each boolean in ARGS is the cap for the permission column of the same name.
		 */
		public static final String CANREAD = "CANREAD";
		public static final String CANREAD_TYPE = "BOOLEAN";
		public static final String CANEXPORT = "CANEXPORT";
		public static final String CANEXPORT_TYPE = "BOOLEAN";
		public static final String CANVUD = "CANVUD";
		public static final String CANVUD_TYPE = "BOOLEAN";
		public static final String VUD_SHOWSELCOLS = "VUD_SHOWSELCOLS";
		public static final String VUD_SHOWSELCOLS_TYPE = "BOOLEAN";
		public static final String CANADD = "CANADD";
		public static final String CANADD_TYPE = "BOOLEAN";
		public static final String CANMODIFY = "CANMODIFY";
		public static final String CANMODIFY_TYPE = "BOOLEAN";
		public static final String CANDELETE = "CANDELETE";
		public static final String CANDELETE_TYPE = "BOOLEAN";
		public static final String CANDELETEALL = "CANDELETEALL";
		public static final String CANDELETEALL_TYPE = "BOOLEAN";
		public static final String CANAPPENDIMPORT = "CANAPPENDIMPORT";
		public static final String CANAPPENDIMPORT_TYPE = "BOOLEAN";
		public static final String CANUPDATEIMPORT = "CANUPDATEIMPORT";
		public static final String CANUPDATEIMPORT_TYPE = "BOOLEAN";
		public static final String CANTRUNCATEIMPORT = "CANTRUNCATEIMPORT";
		public static final String CANTRUNCATEIMPORT_TYPE = "BOOLEAN";
		public static final String CANDELUPDATEADDIMPORT = "CANDELUPDATEADDIMPORT";
		public static final String CANDELUPDATEADDIMPORT_TYPE = "BOOLEAN";
		public static final String CANDRILLDOWN = "CANDRILLDOWN";
		public static final String CANDRILLDOWN_TYPE = "BOOLEAN";
		/**
		 * This value is assigned, not ANDed like the flags above.
		 */
		public static final String DYNDRILL_INDEX = "DYNDRILL_INDEX";
		public static final String DYNDRILL_INDEX_TYPE = "LONG";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		/**
		 * SHAREDBY together with OBJID picks the rows; a user with no shares on the view matches
		 * none.
		 */
		public static final String SHAREDBY = "SHAREDBY";
		public static final String SHAREDBY_TYPE = "LONG";
	}
}
