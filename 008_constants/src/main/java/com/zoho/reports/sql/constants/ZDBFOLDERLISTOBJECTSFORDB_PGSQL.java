/*
 * Holds one parameterized SQL statement that lists the live objects of a database that other users
 * have shared with the current user for reading, each with its folder, plus every active folder of
 * that database. TEMPLATE_QUERY carries ${NAME:TYPE} slots whose names and type tags are repeated
 * as constants in ARGS, and DUMMY_QUERY is the same text with each slot filled by a fixed literal.
 * No column-position constants are declared, so the 27 output columns are known only by their
 * order in the select list.
 */
package com.zoho.reports.sql.constants;

public class ZDBFOLDERLISTOBJECTSFORDB_PGSQL {
	public static final String QUERY_NAME = "ZDBFolderListObjectsForDB_pgsql";
	/**
	 * The first branch left-joins objects, permissions, group members, the owner's user list and
	 * folders, but its WHERE clause demands a readable permission row and an active folder, so an
	 * object appears only when it is filed in a folder and reached by a group share or a
	 * qualifying direct share. The second branch gives one row per active folder, right-joined so
	 * empty folders still appear, with object columns null. Both branches must keep the same 27
	 * columns in the same order, and NULLS FIRST puts those folder-only rows first.
	 */
	public static final String TEMPLATE_QUERY = "(select dbobj.ID,dbobj.DISPLAYNAME,dbobj.TYPE, COALESCE(zdv.PARENTID,zav.PARENTVIEWID), dbobj.OWNER_ZUID,null,dbobj.DESCRIPTION,null, zf.FOLDERID,zf.FOLDERNAME,zf.FOLDERDESC,zfv.VIEWID,null,null,zf.FOLDERINDEX,zav.TEMPLATE,null,dbobj.CREATEDTIME, dbobj.LASTDATAMODTIME, dbobj.MODIFIEDBY_ZUID, dbobj.LASTDESIGNMODTIME, dbobj.DESIGNMODBY_ZUID,zper.SHAREDBY,null,zf.ISDEFAULT,null,dbobj.PUBLICPERMLEVEL from ZDBDatabase zdb  left join ZDBDBObject dbobj on zdb.ID = dbobj.DBID   left join ZDBViewPermission zper on zper.OBJID=dbobj.ID and (zper.SHAREDTO IN (${CURRENT_USER_ZUIDS:NUMBER_ARRAY}) OR (zper.EMAILID IN (${CURRENT_USER_EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) and zper.SHAREDTO=-10 ${ZPER_ZAID_CRI}) OR zper.ISGROUP = true) and zper.CANREAD = true and zper.SHAREDBY NOT IN (${CURRENT_USER_ZUIDS:NUMBER_ARRAY}) left join ZDBGroupMembers gm on gm.GROUPID=zper.SHAREDTO and zper.ISGROUP=true and ((gm.EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) and gm.ZUID=-10 ${GRP_ZAID_CRI}) OR gm.ZUID=${ZUID:LONG}) left join ZDBUserList zul on zul.OWNER_ZUID=${OWNER_ZUID:LONG} AND ((zper.SHAREDTO = zul.USER_ZUID) OR (zper.EMAILID=zul.EMAILID and zper.SHAREDTO=-10)) and ((zper.SHAREDTOZAID IS NULL AND zul.ZAID='-1') OR (zper.SHAREDTOZAID=zul.ZAID)) and zul.STATUS=true left join ZDBView zdv on zdv.ID=dbobj.ID left join ZAAnalysisView zav on zav.ID=dbobj.ID left join ZDBFolderView zfv on dbobj.ID = zfv.VIEWID left join ZDBFolder zf on zfv.FOLDERID = zf.FOLDERID             where dbobj.DBID=${DBID:LONG} and dbobj.STATUS=1 and zf.FOLDERSTATUS=1 and ((((zper.ISGROUP=true and (gm.EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY})OR gm.ZUID = ${ZUID:LONG})) or (zper.ISGROUP=false AND (zper.EMAILID IN (${CURRENT_USER_EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY})OR zper.SHAREDTO IN (${CURRENT_USER_ZUIDS:NUMBER_ARRAY})) and (zul.STATUS=true OR (zper.SHAREDTO in (${ZRSUPPORT_ADMIN_ZUIDS:NUMBER_ARRAY}) and ${ISDBSHAREDTOSUPPORT}) or zper.SHAREDTO=-20 OR zdb.CREATEDBYSERVICE in (${CREATEDBYSERVICES:OBJECT_ARRAY}) ))) and zper.CANREAD=true))) UNION (select null,null,null,null,null,null,null,null,zf.FOLDERID,zf.FOLDERNAME,zf.FOLDERDESC,zfv.VIEWID,null,null,zf.FOLDERINDEX,null,null,null,null,null,null,null,null, null,zf.ISDEFAULT,null,null from ZDBFolderView zfv  right join ZDBFolder zf on zfv.FOLDERID=zf.FOLDERID  where zf.DBID=${DBID:LONG} and zf.FOLDERSTATUS=1) order by DISPLAYNAME NULLS FIRST";
	/**
	 * Matches TEMPLATE_QUERY token for token, except that typed slots become literals (1, then
	 * 1,2,3, '1','2','3' or "1","2","3" by type) and untyped slots become UNVALIDATED_ tokens, so
	 * an edit to one string belongs in the other.
	 */
	public static final String DUMMY_QUERY = "(select dbobj.ID,dbobj.DISPLAYNAME,dbobj.TYPE, COALESCE(zdv.PARENTID,zav.PARENTVIEWID), dbobj.OWNER_ZUID,null,dbobj.DESCRIPTION,null, zf.FOLDERID,zf.FOLDERNAME,zf.FOLDERDESC,zfv.VIEWID,null,null,zf.FOLDERINDEX,zav.TEMPLATE,null,dbobj.CREATEDTIME, dbobj.LASTDATAMODTIME, dbobj.MODIFIEDBY_ZUID, dbobj.LASTDESIGNMODTIME, dbobj.DESIGNMODBY_ZUID,zper.SHAREDBY,null,zf.ISDEFAULT,null,dbobj.PUBLICPERMLEVEL from ZDBDatabase zdb  left join ZDBDBObject dbobj on zdb.ID = dbobj.DBID   left join ZDBViewPermission zper on zper.OBJID=dbobj.ID and (zper.SHAREDTO IN (1,2,3) OR (zper.EMAILID IN ('1','2','3') and zper.SHAREDTO=-10 UNVALIDATED_ZPER_ZAID_CRI) OR zper.ISGROUP = true) and zper.CANREAD = true and zper.SHAREDBY NOT IN (1,2,3) left join ZDBGroupMembers gm on gm.GROUPID=zper.SHAREDTO and zper.ISGROUP=true and ((gm.EMAILID IN ('1','2','3') and gm.ZUID=-10 UNVALIDATED_GRP_ZAID_CRI) OR gm.ZUID=1) left join ZDBUserList zul on zul.OWNER_ZUID=1 AND ((zper.SHAREDTO = zul.USER_ZUID) OR (zper.EMAILID=zul.EMAILID and zper.SHAREDTO=-10)) and ((zper.SHAREDTOZAID IS NULL AND zul.ZAID='-1') OR (zper.SHAREDTOZAID=zul.ZAID)) and zul.STATUS=true left join ZDBView zdv on zdv.ID=dbobj.ID left join ZAAnalysisView zav on zav.ID=dbobj.ID left join ZDBFolderView zfv on dbobj.ID = zfv.VIEWID left join ZDBFolder zf on zfv.FOLDERID = zf.FOLDERID             where dbobj.DBID=1 and dbobj.STATUS=1 and zf.FOLDERSTATUS=1 and ((((zper.ISGROUP=true and (gm.EMAILID IN ('1','2','3')OR gm.ZUID = 1)) or (zper.ISGROUP=false AND (zper.EMAILID IN ('1','2','3')OR zper.SHAREDTO IN (1,2,3)) and (zul.STATUS=true OR (zper.SHAREDTO in (1,2,3) and UNVALIDATED_ISDBSHAREDTOSUPPORT) or zper.SHAREDTO=-20 OR zdb.CREATEDBYSERVICE in (\"1\",\"2\",\"3\") ))) and zper.CANREAD=true))) UNION (select null,null,null,null,null,null,null,null,zf.FOLDERID,zf.FOLDERNAME,zf.FOLDERDESC,zfv.VIEWID,null,null,zf.FOLDERINDEX,null,null,null,null,null,null,null,null, null,zf.ISDEFAULT,null,null from ZDBFolderView zfv  right join ZDBFolder zf on zfv.FOLDERID=zf.FOLDERID  where zf.DBID=1 and zf.FOLDERSTATUS=1) order by DISPLAYNAME NULLS FIRST";
	/**
	 * Each slot name is paired with a _TYPE constant equal to the tag after its colon; slots
	 * written with no tag get NOT_DEFINED.
	 */
	public static class ARGS {
		/**
		 * Used three times: to pick direct shares, to drop any permission whose SHAREDBY is one of
		 * these ids, and again in the final filter.
		 */
		public static final java.lang.String CURRENT_USER_ZUIDS = "CURRENT_USER_ZUIDS";
		public static final java.lang.String CURRENT_USER_ZUIDS_TYPE = "NUMBER_ARRAY";
		/**
		 * A direct share passes through the user-list test only when its recipient has an active
		 * entry under this owner with a matching ZAID, or ZAID '-1' when the share has none.
		 */
		public static final java.lang.String OWNER_ZUID = "OWNER_ZUID";
		public static final java.lang.String OWNER_ZUID_TYPE = "LONG";
		public static final java.lang.String DBID = "DBID";
		public static final java.lang.String DBID_TYPE = "LONG";
		/**
		 * Spliced in raw after an and, so it must be a complete boolean expression; when false,
		 * shares to ZRSUPPORT_ADMIN_ZUIDS must pass one of the other alternatives.
		 */
		public static final java.lang.String ISDBSHAREDTOSUPPORT = "ISDBSHAREDTOSUPPORT";
		public static final java.lang.String ISDBSHAREDTOSUPPORT_TYPE = "NOT_DEFINED";
		/**
		 * Spliced in untyped right after zper.SHAREDTO=-10, so its text must continue that
		 * condition.
		 */
		public static final java.lang.String ZPER_ZAID_CRI = "ZPER_ZAID_CRI";
		public static final java.lang.String ZPER_ZAID_CRI_TYPE = "NOT_DEFINED";
		/**
		 * Matched against group members' EMAILID, while ZUID is matched against their ZUID.
		 */
		public static final java.lang.String EMAILIDS = "EMAILIDS";
		public static final java.lang.String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
		public static final java.lang.String ZRSUPPORT_ADMIN_ZUIDS = "ZRSUPPORT_ADMIN_ZUIDS";
		public static final java.lang.String ZRSUPPORT_ADMIN_ZUIDS_TYPE = "NUMBER_ARRAY";
		/**
		 * A non-group share passes when the database's CREATEDBYSERVICE is in this list, even with
		 * no active user-list entry.
		 */
		public static final java.lang.String CREATEDBYSERVICES = "CREATEDBYSERVICES";
		public static final java.lang.String CREATEDBYSERVICES_TYPE = "OBJECT_ARRAY";
		public static final java.lang.String CURRENT_USER_EMAILIDS = "CURRENT_USER_EMAILIDS";
		public static final java.lang.String CURRENT_USER_EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
		public static final java.lang.String ZUID = "ZUID";
		public static final java.lang.String ZUID_TYPE = "LONG";
		/**
		 * Spliced in untyped right after gm.ZUID=-10, in the same way as ZPER_ZAID_CRI.
		 */
		public static final java.lang.String GRP_ZAID_CRI = "GRP_ZAID_CRI";
		public static final java.lang.String GRP_ZAID_CRI_TYPE = "NOT_DEFINED";
	}
}
