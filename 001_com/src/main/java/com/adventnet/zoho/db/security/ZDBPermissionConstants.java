/*
 * Fixed fifteen-slot masks over the permission columns. One index means the same permission in
 * DEFINED_PERMISSIONS, DEFINED_PERMISSIONS_IN_JS and every int array, so adding or moving a
 * permission means changing all of them at the same position.
 */
package com.adventnet.zoho.db.security;

import java.util.Arrays;
import java.util.List;

/**
 * Permission arrays of a view. Slot i of every array is the permission column DEFINED_PERMISSIONS[i]
 * of ZDBViewPermission, in the order the sharing templates insert them; 1 grants, 0 denies.
 */
public interface ZDBPermissionConstants
{
	public static final String[] DEFINED_PERMISSIONS = {"CANREAD", "CANEXPORT", "CANVUD", "CANADD", "CANMODIFY", "CANDELETE", "CANDELETEALL", "CANAPPENDIMPORT", "CANUPDATEIMPORT", "CANTRUNCATEIMPORT", "CANDELUPDATEADDIMPORT", "CANSHARE", "VUD_SHOWSELCOLS", "CANDRILLDOWN", "ALLOWDISCUSSION"};
	/**
	 * A fixed-size list backed by DEFINED_PERMISSIONS. indexOf maps a column name to its slot, so
	 * "CANSHARE" gives 11 and "ALLOWDISCUSSION" gives 14. Calling add or remove throws
	 * UnsupportedOperationException.
	 */
	public static final List<String> PERMISSIONSNAMELIST = Arrays.asList(DEFINED_PERMISSIONS);
	/** Names under which the client script reads the slots of a permission string. */
	public static final String[] DEFINED_PERMISSIONS_IN_JS = {"read", "export", "vud", "add", "modify", "delete", "deleteAll", "appendImport", "updateImport", "truncateImport", "delUpdateAddImport", "share", "vudShowSelCols", "drillDown", "discussion"};

	public static final int[] EMPTY_PERMS = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	public static final int[] READ_PERMS = {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	/**
	 * Slots 0, 1, 2, 12 and 13 are on. This equals DEF_REPORT_PERMS except that slot 14,
	 * ALLOWDISCUSSION, stays 0.
	 */
	public static final int[] READONLY_PERMS = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0};
	/**
	 * Every slot but 11 (CANSHARE) is 1, exactly as in CONTAINER_MAX_PERMS. MAX_TABLE_PERMS sets
	 * slot 11 as well.
	 */
	public static final int[] DEF_TABLE_PERMS = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 1, 1};
	public static final int[] DEF_REMOTE_TABLE = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1};
	public static final int[] DEF_REPORT_PERMS = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1};
	public static final int[] DEF_QUERYTABLE_PERMS = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1};
	public static final int[] DEF_DASHBOARD_PERMS = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1};
	public static final int[] SLIDESHOW_PERMS = {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	public static final int[] MAX_TABLE_PERMS = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
	/**
	 * Equal to DEF_QUERYTABLE_PERMS with slot 11, CANSHARE, set. MAX_REPORT_PERMS adds slot 11 to
	 * DEF_REPORT_PERMS in the same way.
	 */
	public static final int[] MAX_QUERYTABLE_PERMS = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1};
	public static final int[] MAX_REPORT_PERMS = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1};
	public static final int[] CONTAINER_MAX_PERMS = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 1, 1};
	public static final int[] DBOWNER_PERMS = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
	public static final int[] ORGADMIN_PERMS = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
	public static final int[] OBJOWNER_PERMS = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
	public static final int[] GRPMEMBER_PERMS = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1};
	public static final int[] GRP_SHARE_COSMIC_PERMS = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1};
	/**
	 * The PARENT, PRIVATE, PUBLIC and SF_EMBED masks all equal READONLY_PERMS: read, export,
	 * CANVUD, VUD_SHOWSELCOLS and drill-down on, with discussion off.
	 */
	public static final int[] PARENT_PERMS = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0};
	public static final int[] PRIVATE_PERMS = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0};
	public static final int[] PUBLIC_PERMS = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0};
	public static final int[] SF_EMBED_PERMS = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0};
	/**
	 * Slot 0 and slots 3 to 10 (add, modify, both deletes and the four import modes) are on.
	 * Export, share, CANVUD, VUD_SHOWSELCOLS, drill-down and discussion are off.
	 */
	public static final int[] SCHEDULE_IMPORT_PERMS = {1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0};
}
