/*
 * Defines a query over the objects of one database that the current user can read, returning only
 * each object ID at index 0. An object must have STATUS 1 and a permission row with CANREAD true.
 * That row must either name the user directly by email or id, or be a group permission whose
 * database group membership lists one of the user's emails or the ZUID. Rows are sorted by
 * DISPLAYNAME.
 */
package com.zoho.reports.sql.constants;

@SuppressWarnings("javadoc")
public class ZDBGETFIRSTOBJFORDB
{
        public static final String QUERY_NAME = "ZDBGetFirstObjForDB";
        /**
         * Placeholders that appear more than once, such as DBID, EMAILIDS, ZUID and both
         * CURRENT_USER lists, take the same value each time. The where clause tests zper.ISGROUP
         * and zper.CANREAD, so objects with no matching permission row drop out even though the
         * join is a left join.
         */
        public static final String TEMPLATE_QUERY = "select dbobj.ID from ZDBDBObject dbobj " +
															" left join ZDBViewPermission zper on zper.OBJID=dbobj.ID and " +
															" (zper.SHAREDTO IN (${CURRENT_USER_ZUIDS:NUMBER_ARRAY}) OR zper.EMAILID IN (${CURRENT_USER_EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) OR " +
															"zper.ISGROUP = true) and zper.CANREAD = true" +
															" left join ZDBGroupMembers grp on grp.DBID=dbobj.DBID and (grp.EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) OR grp.ZUID=${ZUID:LONG})" +
															" left join ZDBView zdv on zdv.ID=dbobj.ID " +
															" left join ZAAnalysisView zav on zav.ID=dbobj.ID " +
															" where dbobj.DBID=${DBID:LONG} and dbobj.STATUS=1 and (((zper.ISGROUP=true and grp.DBID=${DBID:LONG} and (grp.EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY})" +
															" OR grp.ZUID = ${ZUID:LONG}))" +
															" or (zper.ISGROUP=false AND (zper.EMAILID IN (${CURRENT_USER_EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) OR zper.SHAREDTO IN (${CURRENT_USER_ZUIDS:NUMBER_ARRAY}))))" +
															" and zper.CANREAD=true) order by dbobj.DISPLAYNAME limit 0 offset 1";

      @SuppressWarnings("javadoc")
      public static class ARGS
      {
        /**
         * NUMBER_ARRAY values go into IN lists unquoted and SINGLEQUOTED_OBJECT_ARRAY values each
         * go in single quotes, as the 1,2,3 and '1','2','3' lists in DUMMY_QUERY show.
         */
        public static final String CURRENT_USER_ZUIDS = "CURRENT_USER_ZUIDS";
        public static final String CURRENT_USER_ZUIDS_TYPE = "NUMBER_ARRAY";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String EMAILIDS = "EMAILIDS";
        public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
        public static final String CURRENT_USER_EMAILIDS = "CURRENT_USER_EMAILIDS";
        public static final String CURRENT_USER_EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
      }

	  public static final String DUMMY_QUERY = "select dbobj.ID from ZDBDBObject dbobj " +
															" left join ZDBViewPermission zper on zper.OBJID=dbobj.ID and " +
															" (zper.SHAREDTO IN (1,2,3) OR zper.EMAILID IN ('1','2','3') OR " +
															"zper.ISGROUP = true) and zper.CANREAD = true" +
															" left join ZDBGroupMembers grp on grp.DBID=dbobj.DBID and (grp.EMAILID IN ('1','2','3') OR grp.ZUID=1)" +
															" left join ZDBView zdv on zdv.ID=dbobj.ID " +
															" left join ZAAnalysisView zav on zav.ID=dbobj.ID " +
															" where dbobj.DBID=1 and dbobj.STATUS=1 and (((zper.ISGROUP=true and grp.DBID=1 and (grp.EMAILID IN ('1','2','3')" +
															" OR grp.ZUID = 1))" +
															" or (zper.ISGROUP=false AND (zper.EMAILID IN ('1','2','3') OR zper.SHAREDTO IN (1,2,3))))" +
															" and zper.CANREAD=true) order by dbobj.DISPLAYNAME limit 0 offset 1";
      public static final int dbobj_ID = 0;
       public static final String dbobj_ID_KEY = "dbobj_ID";
}
