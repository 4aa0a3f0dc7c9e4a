/*
 * Plays the same role as ZDBGetViewDetails: SQL text and column layout for a query that fetches
 * one ZDBDBObject row by ID, with STATUS 1, plus left-joined details, read back by zero-based
 * index or _KEY string. It adds a left join to ZDBDBObjectInfo on objinfo.OBJID and changes only
 * columns 13 and 14. All 29 positions stay the same, so a reader written against either class
 * finds every other column at the same index. The placeholder in TEMPLATE_QUERY is filled from
 * ARGS before the query runs.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWDETAILS_REFINED
{
	public static final String QUERY_NAME = "ZDBGetViewDetails_refined";
	/**
	 * Column 13 comes from objinfo.PRIVATELINKKEY instead of the dbobj column, so it is null when
	 * the object has no ZDBDBObjectInfo row. Column 14 is the literal NULL aliased
	 * PRIVATELINKPERM, so it is null on every row. The ZDBView to TableDetails to ZDBTable chain
	 * still means that a missing ZDBView row nulls indexes 0, 4, 5, 19, 26, 27 and 28.
	 */
	public static final String TEMPLATE_QUERY = "select td.TABLE_NAME,dbobj.DISPLAYNAME,dbobj.LASTDESIGNMODTIME,dbobj.STATUS,zdv.TABLEID,zdv.ID,dbobj.DBID,dbobj.DESIGNMODBY_ZUID ,dbobj.TYPE,COALESCE(zdv.PARENTID,zav.PARENTVIEWID),dbobj.DESCRIPTION,dbobj.OWNER_ZUID,dbobj.PUBLICPERMLEVEL,objinfo.PRIVATELINKKEY,NULL as PRIVATELINKPERM,dbobj.LASTCONFIGMODTIME,dbobj.CACHE , dbobj.GRPPERMISSION, zdbq.DATA_LIMIT_EXCEEDED,ZDBT.SAMPLEVIEWSTATUS,dbdet.NAME,dbobj.IS_MULT_PATH,zdbq.MAXEXECTIME,dbobj.CREATEDTIME,zdbq.NEEDS_TRUNCATEDCOLS,dbobj.EXCLUDERESOURCE,ZDBT.SYNONYMS, ZDBT.TABLE_PRIORITY, ZDBT.ISNEEDEDFORZIA from ZDBDBObject dbobj left join ZDBDBObjectInfo objinfo on objinfo.OBJID = dbobj.ID left join ZDBView zdv on zdv.ID = dbobj.ID left join TableDetails td on td.TABLE_ID=zdv.TABLEID left join ZAAnalysisView zav on zav.ID=dbobj.ID left join ZDBQueryTable zdbq on zdbq.ID=dbobj.ID left join ZDBTable ZDBT on ZDBT.ID = td.TABLE_ID left join ZDBDatabase dbdet on dbdet.ID = dbobj.DBID where dbobj.ID=${OBJID:LONG} and dbobj.STATUS = 1";
	
	/**
	 * Mirrors TEMPLATE_QUERY with OBJID fixed at the literal 1, including the extra
	 * ZDBDBObjectInfo join; the two strings must be edited together.
	 */
	public static final String DUMMY_QUERY = "select td.TABLE_NAME,dbobj.DISPLAYNAME,dbobj.LASTDESIGNMODTIME,dbobj.STATUS,zdv.TABLEID,zdv.ID,dbobj.DBID,dbobj.DESIGNMODBY_ZUID ,dbobj.TYPE,COALESCE(zdv.PARENTID,zav.PARENTVIEWID),dbobj.DESCRIPTION,dbobj.OWNER_ZUID,dbobj.PUBLICPERMLEVEL,objinfo.PRIVATELINKKEY,NULL as PRIVATELINKPERM,dbobj.LASTCONFIGMODTIME,dbobj.CACHE , dbobj.GRPPERMISSION, zdbq.DATA_LIMIT_EXCEEDED,ZDBT.SAMPLEVIEWSTATUS,dbdet.NAME,dbobj.IS_MULT_PATH,zdbq.MAXEXECTIME,dbobj.CREATEDTIME,zdbq.NEEDS_TRUNCATEDCOLS,dbobj.EXCLUDERESOURCE,ZDBT.SYNONYMS, ZDBT.TABLE_PRIORITY, ZDBT.ISNEEDEDFORZIA from ZDBDBObject dbobj left join ZDBDBObjectInfo objinfo on objinfo.OBJID = dbobj.ID left join ZDBView zdv on zdv.ID = dbobj.ID left join TableDetails td on td.TABLE_ID=zdv.TABLEID left join ZAAnalysisView zav on zav.ID=dbobj.ID left join ZDBQueryTable zdbq on zdbq.ID=dbobj.ID left join ZDBTable ZDBT on ZDBT.ID = td.TABLE_ID left join ZDBDatabase dbdet on dbdet.ID = dbobj.DBID where dbobj.ID=1 and dbobj.STATUS = 1";

	/**
	 * OBJID and LONG here must stay equal to the name and type inside ${OBJID:LONG}.
	 */
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
	
	/**
	 * Index constants count from 0 in select-list order up to 28; each key joins the alias and
	 * column name with an underscore.
	 */
	public static final int td_TABLE_NAME = 0;
	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";
	public static final int dbobj_DISPLAYNAME = 1;
	public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
	public static final int dbobj_LASTDESIGNMODTIME = 2;
	public static final String dbobj_LASTDESIGNMODTIME_KEY = "dbobj_LASTDESIGNMODTIME";
	public static final int dbobj_STATUS = 3;
	public static final String dbobj_STATUS_KEY = "dbobj_STATUS";
	public static final int zdv_TABLEID = 4;
	public static final String zdv_TABLEID_KEY = "zdv_TABLEID";
	public static final int zdv_ID = 5;
	public static final String zdv_ID_KEY = "zdv_ID";
	public static final int dbobj_DBID = 6;
	public static final String dbobj_DBID_KEY = "dbobj_DBID";
	public static final int dbobj_DESIGNMODBY_ZUID = 7;
	public static final String dbobj_DESIGNMODBY_ZUID_KEY = "dbobj_DESIGNMODBY_ZUID";
	public static final int dbobj_TYPE = 8;
	public static final String dbobj_TYPE_KEY = "dbobj_TYPE";
	/**
	 * Yields zdv.PARENTID when it is present, otherwise zav.PARENTVIEWID; when both are null the
	 * column is null.
	 */
	public static final int COALESCE_zdv_PARENTID_zav_PARENTVIEWID = 9;
	public static final String COALESCE_zdv_PARENTID_zav_PARENTVIEWID_KEY = "COALESCE_zdv_PARENTID_zav_PARENTVIEWID";
	public static final int dbobj_DESCRIPTION = 10;
	public static final String dbobj_DESCRIPTION_KEY = "dbobj_DESCRIPTION";
	public static final int dbobj_OWNER_ZUID = 11;
	public static final String dbobj_OWNER_ZUID_KEY = "dbobj_OWNER_ZUID";
	public static final int dbobj_PUBLICPERMLEVEL = 12;
	public static final String dbobj_PUBLICPERMLEVEL_KEY = "dbobj_PUBLICPERMLEVEL";
	/**
	 * This index and key carry the objinfo alias, unlike dbobj_ENCRYPTED_PRIVATELINKKEY at the
	 * same position 13 in ZDBGETVIEWDETAILS. Code that switches between the two classes must
	 * change the key name even though the index stays the same.
	 */
	public static final int objinfo_PRIVATELINKKEY = 13;
	public static final String objinfo_PRIVATELINKKEY_KEY = "objinfo_PRIVATELINKKEY";
	/**
	 * The key has no alias prefix because the column is an aliased literal; reading it always
	 * gives null.
	 */
	public static final int PRIVATELINKPERM = 14;
	public static final String PRIVATELINKPERM_KEY = "PRIVATELINKPERM";
	public static final int dbobj_LASTCONFIGMODTIME = 15;
	public static final String dbobj_LASTCONFIGMODTIME_KEY = "dbobj_LASTCONFIGMODTIME";
	public static final int dbobj_CACHE = 16;
	public static final String dbobj_CACHE_KEY = "dbobj_CACHE";
	public static final int dbobj_GRPPERMISSION = 17;
	public static final String dbobj_GRPPERMISSION_KEY = "dbobj_GRPPERMISSION";
	public static final int zdbq_DATA_LIMIT_EXCEEDED = 18;
	public static final String zdbq_DATA_LIMIT_EXCEEDED_KEY = "zdbq_DATA_LIMIT_EXCEEDED";
	public static final int ZDBT_SAMPLEVIEWSTATUS = 19;
	public static final String ZDBT_SAMPLEVIEWSTATUS_KEY = "ZDBT_SAMPLEVIEWSTATUS";
	public static final int dbdet_NAME = 20;
	public static final String dbdet_NAME_KEY = "dbdet_NAME";
	public static final int dbobj_IS_MULT_PATH = 21;
	public static final String dbobj_IS_MULT_PATH_KEY = "dbobj_IS_MULT_PATH";
	public static final int zdbq_MAXEXECTIME = 22;
	public static final String zdbq_MAXEXECTIME_KEY = "zdbq_MAXEXECTIME";
	public static final int dbobj_CREATEDTIME = 23;
	public static final String dbobj_CREATEDTIME_KEY = "dbobj_CREATEDTIME";
	public static final int zdbq_NEEDS_TRUNCATEDCOLS = 24;
	public static final String zdbq_NEEDS_TRUNCATEDCOLS_KEY = "zdbq_NEEDS_TRUNCATEDCOLS";
	public static final int dbobj_EXCLUDERESOURCE = 25;
	public static final String dbobj_EXCLUDERESOURCE_KEY = "dbobj_EXCLUDERESOURCE";
	public static final int ZDBT_SYNONYMS = 26;
	public static final String ZDBT_SYNONYMS_KEY = "ZDBT_SYNONYMS";
	public static final int ZDBT_TABLE_PRIORITY = 27;
	public static final String ZDBT_TABLE_PRIORITY_KEY = "ZDBT_TABLE_PRIORITY";
	public static final int ZDBT_ISNEEDEDFORZIA = 28;
	public static final String ZDBT_ISNEEDEDFORZIA_KEY = "ZDBT_ISNEEDEDFORZIA";
}
