/*
 * Builds the folder listing of one database for a user. The first SELECT returns each object with
 * status 1 that sits in a folder with status 1 and is shared to the user for reading, either
 * directly, by email or through a group. The second SELECT returns every folder of the database
 * with status 1 together with its view links, so folders with no visible objects still appear.
 * UNION merges both result sets and removes identical rows, and the result is sorted by
 * DISPLAYNAME. The ${NAME:TYPE} markers are named and typed in ARGS.
 */
package com.zoho.reports.sql.constants;

/**
 * Both SELECTs return 27 columns in matching positions, as UNION requires. Counting from 1, folder
 * id, name and description sit at 9 to 11, view id at 12, folder index at 15 and the default flag
 * at 25, and object fields are null in the folder-only rows. Column 4 is the parent id from
 * ZDBView, or from ZAAnalysisView when the first is null.
 */
public class ZDBFOLDERLISTOBJECTSFORDB{
	public static final String QUERY_NAME = "ZDBFolderListObjectsForDB";
	/**
	 * The WHERE tests on dbobj and zf discard rows where those left joins found nothing, so an
	 * object outside any folder is not listed. A direct share counts only if CANREAD is true,
	 * SHAREDBY is not one of the user's ids, and one of these holds: the sharee has an active
	 * ZDBUserList entry under OWNER_ZUID, the sharee is a support admin while ISDBSHAREDTOSUPPORT
	 * holds, SHAREDTO is -20, or the database was created by one of CREATEDBYSERVICES. A group
	 * share needs a member matching the user's email or ZUID.
	 */
	public static final String TEMPLATE_QUERY = "(select dbobj.ID,dbobj.DISPLAYNAME,dbobj.TYPE, COALESCE(zdv.PARENTID,zav.PARENTVIEWID),"+
										" dbobj.OWNER_ZUID,null,dbobj.DESCRIPTION,null,"+
					" zf.FOLDERID,zf.FOLDERNAME,zf.FOLDERDESC,zfv.VIEWID,null,null,zf.FOLDERINDEX,zav.TEMPLATE,null,dbobj.CREATEDTIME,"+
            " dbobj.LASTDATAMODTIME, dbobj.MODIFIEDBY_ZUID, dbobj.LASTDESIGNMODTIME, dbobj.DESIGNMODBY_ZUID,"+
			"zper.SHAREDBY,null,zf.ISDEFAULT,null,dbobj.PUBLICPERMLEVEL from ZDBDatabase zdb "+
			" left join ZDBDBObject dbobj on zdb.ID = dbobj.DBID  "+
			" left join ZDBViewPermission zper on zper.OBJID=dbobj.ID and (zper.SHAREDTO IN (${CURRENT_USER_ZUIDS:NUMBER_ARRAY}) OR (zper.EMAILID IN (${CURRENT_USER_EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) and zper.SHAREDTO=-10 ${ZPER_ZAID_CRI:UNVALIDATED_CRITERIA}) OR zper.ISGROUP = true) and zper.CANREAD = true and zper.SHAREDBY NOT IN (${CURRENT_USER_ZUIDS:NUMBER_ARRAY})"+
			" left join ZDBGroupMembers gm on gm.GROUPID=zper.SHAREDTO and zper.ISGROUP=true and ((gm.EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) and gm.ZUID=-10 ${GRP_ZAID_CRI:UNVALIDATED_CRITERIA}) OR gm.ZUID=${ZUID:LONG})"+
			" left join ZDBUserList zul on zul.OWNER_ZUID=${OWNER_ZUID:LONG} AND ((zper.SHAREDTO = zul.USER_ZUID) OR (zper.EMAILID=zul.EMAILID and zper.SHAREDTO=-10)) and ((zper.SHAREDTOZAID IS NULL AND zul.ZAID='-1') OR (zper.SHAREDTOZAID=zul.ZAID)) and zul.STATUS=true"+
			" left join ZDBView zdv on zdv.ID=dbobj.ID"+
			" left join ZAAnalysisView zav on zav.ID=dbobj.ID"+
			" left join ZDBFolderView zfv on dbobj.ID = zfv.VIEWID"+
			" left join ZDBFolder zf on zfv.FOLDERID = zf.FOLDERID            "+ 
            " where dbobj.DBID=${DBID:LONG} and dbobj.STATUS=1 and zf.FOLDERSTATUS=1 and ((("+
			"(zper.ISGROUP=true and (gm.EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY})OR gm.ZUID = ${ZUID:LONG})) or "+
			"(zper.ISGROUP=false AND (zper.EMAILID IN (${CURRENT_USER_EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY})OR zper.SHAREDTO IN (${CURRENT_USER_ZUIDS:NUMBER_ARRAY})) and (zul.STATUS=true OR (zper.SHAREDTO in (${ZRSUPPORT_ADMIN_ZUIDS:NUMBER_ARRAY}) and ${ISDBSHAREDTOSUPPORT}) or zper.SHAREDTO=-20 OR zdb.CREATEDBYSERVICE in (${CREATEDBYSERVICES:OBJECT_ARRAY}) ))"+
			") and zper.CANREAD=true"+
			")))"+
			" UNION (select null,null,null,null,null,null,null,null,zf.FOLDERID,zf.FOLDERNAME,zf.FOLDERDESC,zfv.VIEWID,null,null,zf.FOLDERINDEX,null,null,null,null,null,null,null,null, null,zf.ISDEFAULT,null,null from ZDBFolderView zfv "+
			" right join ZDBFolder zf on zfv.FOLDERID=zf.FOLDERID "+
			" where zf.DBID=${DBID:LONG} and zf.FOLDERSTATUS=1) order by DISPLAYNAME";
	
	
	/**
	 * The literal form shows the expected shapes: number arrays as (1,2,3), single-quoted arrays
	 * as ('1','2','3'), OBJECT_ARRAY items in double quotes, and each criterion marker as text
	 * that begins with and, here and 1=1.
	 */
	public static final String DUMMY_QUERY = "(select dbobj.ID,dbobj.DISPLAYNAME,dbobj.TYPE, COALESCE(zdv.PARENTID,zav.PARENTVIEWID),"+
										" dbobj.OWNER_ZUID,null,dbobj.DESCRIPTION,null,"+
					" zf.FOLDERID,zf.FOLDERNAME,zf.FOLDERDESC,zfv.VIEWID,null,null,zf.FOLDERINDEX,zav.TEMPLATE,null,dbobj.CREATEDTIME,"+
            " dbobj.LASTDATAMODTIME, dbobj.MODIFIEDBY_ZUID, dbobj.LASTDESIGNMODTIME, dbobj.DESIGNMODBY_ZUID,"+
			"zper.SHAREDBY,null,zf.ISDEFAULT,null,dbobj.PUBLICPERMLEVEL from ZDBDatabase zdb "+
			" left join ZDBDBObject dbobj on zdb.ID = dbobj.DBID  "+
			" left join ZDBViewPermission zper on zper.OBJID=dbobj.ID and (zper.SHAREDTO IN (1,2,3) OR (zper.EMAILID IN ('1','2','3') and zper.SHAREDTO=-10 and 1=1) OR zper.ISGROUP = true) and zper.CANREAD = true and zper.SHAREDBY NOT IN (1,2,3)"+
			" left join ZDBGroupMembers gm on gm.GROUPID=zper.SHAREDTO and zper.ISGROUP=true and ((gm.EMAILID IN ('1','2','3') and gm.ZUID=-10 and 1=1) OR gm.ZUID=1)"+
			" left join ZDBUserList zul on zul.OWNER_ZUID=1 AND ((zper.SHAREDTO = zul.USER_ZUID) OR (zper.EMAILID=zul.EMAILID and zper.SHAREDTO=-10)) and ((zper.SHAREDTOZAID IS NULL AND zul.ZAID='-1') OR (zper.SHAREDTOZAID=zul.ZAID)) and zul.STATUS=true"+
			" left join ZDBView zdv on zdv.ID=dbobj.ID"+
			" left join ZAAnalysisView zav on zav.ID=dbobj.ID"+
			" left join ZDBFolderView zfv on dbobj.ID = zfv.VIEWID"+
			" left join ZDBFolder zf on zfv.FOLDERID = zf.FOLDERID            "+ 
            " where dbobj.DBID=1 and dbobj.STATUS=1 and zf.FOLDERSTATUS=1 and ((("+
			"(zper.ISGROUP=true and (gm.EMAILID IN ('1','2','3')OR gm.ZUID = 1)) or "+
			"(zper.ISGROUP=false AND (zper.EMAILID IN ('1','2','3')OR zper.SHAREDTO IN (1,2,3)) and (zul.STATUS=true OR (zper.SHAREDTO in (1,2,3) and UNVALIDATED_ISDBSHAREDTOSUPPORT) or zper.SHAREDTO=-20 OR zdb.CREATEDBYSERVICE in (\"1\",\"2\",\"3\") ))"+
			") and zper.CANREAD=true"+
			")))"+
			" UNION (select null,null,null,null,null,null,null,null,zf.FOLDERID,zf.FOLDERNAME,zf.FOLDERDESC,zfv.VIEWID,null,null,zf.FOLDERINDEX,null,null,null,null,null,null,null,null, null,zf.ISDEFAULT,null,null from ZDBFolderView zfv "+
			" right join ZDBFolder zf on zfv.FOLDERID=zf.FOLDERID "+
			" where zf.DBID=1 and zf.FOLDERSTATUS=1) order by DISPLAYNAME";;
	
    
    public static class ARGS {
    	public static final String  CURRENT_USER_ZUIDS = "CURRENT_USER_ZUIDS";
		public static final String CURRENT_USER_ZUIDS_TYPE = "NUMBER_ARRAY";
		public static final String  OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String  DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		/**
		 * Inserted as raw SQL after an AND, so it must be a boolean expression or literal.
		 */
		public static final String  ISDBSHAREDTOSUPPORT = "ISDBSHAREDTOSUPPORT";
		public static final String ISDBSHAREDTOSUPPORT_TYPE = "NOT_DEFINED";
		public static final String  ZPER_ZAID_CRI = "ZPER_ZAID_CRI";
		public static final String ZPER_ZAID_CRI_TYPE = "STRING";
		public static final String  EMAILIDS = "EMAILIDS";
		public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
		public static final String  ZRSUPPORT_ADMIN_ZUIDS = "ZRSUPPORT_ADMIN_ZUIDS";
		public static final String ZRSUPPORT_ADMIN_ZUIDS_TYPE = "NUMBER_ARRAY";
		public static final String  CREATEDBYSERVICES = "CREATEDBYSERVICES";
		public static final String CREATEDBYSERVICES_TYPE = "OBJECT_ARRAY";
		public static final String  CURRENT_USER_EMAILIDS = "CURRENT_USER_EMAILIDS";
		public static final String CURRENT_USER_EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
		public static final String  ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String  GRP_ZAID_CRI = "GRP_ZAID_CRI";
		public static final String GRP_ZAID_CRI_TYPE = "STRING";
    }
    
}
