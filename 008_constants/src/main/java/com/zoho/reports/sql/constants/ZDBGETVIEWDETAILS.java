/*
 * Holds the SQL text and result-column layout for one named query that fetches a single
 * ZDBDBObject row by ID, with STATUS 1, plus details from six left-joined tables. A caller fills
 * the ${OBJID:LONG} placeholder in TEMPLATE_QUERY using the name and type held in ARGS, then runs
 * the query. Each column is read either by its zero-based int constant or by the matching _KEY
 * string. Both the int constants and the keys are tied to the order of the select list, so any
 * change to the column list must move them in step.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWDETAILS
{
	public static final String QUERY_NAME = "ZDBGetViewDetails";
	/**
	 * Every join is a left join, so the ZDBDBObject row survives when a joined table has no match,
	 * and those columns come back null. The joins form a chain: td matches on zdv.TABLEID, and
	 * ZDBT matches on td.TABLE_ID. So an object with no ZDBView row yields null at indexes 0, 4,
	 * 5, 19, 26, 27 and 28, while a missing ZDBQueryTable row nulls only 18, 22 and 24.
	 */
	public static final String TEMPLATE_QUERY = "select td.TABLE_NAME,dbobj.DISPLAYNAME,dbobj.LASTDESIGNMODTIME, dbobj.STATUS,zdv.TABLEID,zdv.ID,dbobj.DBID,dbobj.DESIGNMODBY_ZUID ,dbobj.TYPE, COALESCE(zdv.PARENTID,zav.PARENTVIEWID),dbobj.DESCRIPTION,dbobj.OWNER_ZUID, dbobj.PUBLICPERMLEVEL,dbobj.ENCRYPTED_PRIVATELINKKEY,dbobj.PRIVATELINKPERM,dbobj.LASTCONFIGMODTIME, dbobj.CACHE , dbobj.GRPPERMISSION, zdbq.DATA_LIMIT_EXCEEDED, ZDBT.SAMPLEVIEWSTATUS,dbdet.NAME, dbobj.IS_MULT_PATH,zdbq.MAXEXECTIME,dbobj.CREATEDTIME,zdbq.NEEDS_TRUNCATEDCOLS,dbobj.EXCLUDERESOURCE,ZDBT.SYNONYMS, ZDBT.TABLE_PRIORITY, ZDBT.ISNEEDEDFORZIA from ZDBDBObject dbobj left join ZDBView zdv on zdv.ID = dbobj.ID left join TableDetails td on td.TABLE_ID=zdv.TABLEID left join ZAAnalysisView zav on zav.ID=dbobj.ID left join ZDBQueryTable zdbq on zdbq.ID=dbobj.ID left join ZDBTable ZDBT on ZDBT.ID = td.TABLE_ID left join ZDBDatabase dbdet on dbdet.ID = dbobj.DBID where dbobj.ID=${OBJID:LONG} and dbobj.STATUS = 1";
	
	/**
	 * Same text as TEMPLATE_QUERY with the OBJID placeholder replaced by the literal 1; any edit
	 * to one must be repeated in the other so both keep the same columns.
	 */
	public static final String DUMMY_QUERY = "select td.TABLE_NAME,dbobj.DISPLAYNAME,dbobj.LASTDESIGNMODTIME, dbobj.STATUS,zdv.TABLEID,zdv.ID,dbobj.DBID,dbobj.DESIGNMODBY_ZUID ,dbobj.TYPE, COALESCE(zdv.PARENTID,zav.PARENTVIEWID),dbobj.DESCRIPTION,dbobj.OWNER_ZUID, dbobj.PUBLICPERMLEVEL,dbobj.ENCRYPTED_PRIVATELINKKEY,dbobj.PRIVATELINKPERM,dbobj.LASTCONFIGMODTIME, dbobj.CACHE , dbobj.GRPPERMISSION, zdbq.DATA_LIMIT_EXCEEDED, ZDBT.SAMPLEVIEWSTATUS,dbdet.NAME, dbobj.IS_MULT_PATH,zdbq.MAXEXECTIME,dbobj.CREATEDTIME,zdbq.NEEDS_TRUNCATEDCOLS,dbobj.EXCLUDERESOURCE,ZDBT.SYNONYMS, ZDBT.TABLE_PRIORITY, ZDBT.ISNEEDEDFORZIA from ZDBDBObject dbobj left join ZDBView zdv on zdv.ID = dbobj.ID left join TableDetails td on td.TABLE_ID=zdv.TABLEID left join ZAAnalysisView zav on zav.ID=dbobj.ID left join ZDBQueryTable zdbq on zdbq.ID=dbobj.ID left join ZDBTable ZDBT on ZDBT.ID = td.TABLE_ID left join ZDBDatabase dbdet on dbdet.ID = dbobj.DBID where dbobj.ID=1 and dbobj.STATUS = 1";

	/**
	 * Names the single bind argument; OBJID and its type LONG match the ${OBJID:LONG} placeholder
	 * text, so renaming one without the other breaks the binding.
	 */
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
	
	/**
	 * Each index is the zero-based position of a column in the select list, running from 0 to 28
	 * across its 29 columns, and each _KEY joins the table alias and column name with an
	 * underscore.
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
	 * Column 9 takes zdv.PARENTID and falls back to zav.PARENTVIEWID only when the first is null.
	 * With PARENTID null and PARENTVIEWID 42 it reads 42, and with both set the ZDBView value
	 * wins. The key spells out the function and its arguments because the column has no alias.
	 */
	public static final int COALESCE_zdv_PARENTID_zav_PARENTVIEWID = 9;
	public static final String COALESCE_zdv_PARENTID_zav_PARENTVIEWID_KEY = "COALESCE_zdv_PARENTID_zav_PARENTVIEWID";
	public static final int dbobj_DESCRIPTION = 10;
	public static final String dbobj_DESCRIPTION_KEY = "dbobj_DESCRIPTION";
	public static final int dbobj_OWNER_ZUID = 11;
	public static final String dbobj_OWNER_ZUID_KEY = "dbobj_OWNER_ZUID";
	public static final int dbobj_PUBLICPERMLEVEL = 12;
	public static final String dbobj_PUBLICPERMLEVEL_KEY = "dbobj_PUBLICPERMLEVEL";
	public static final int dbobj_ENCRYPTED_PRIVATELINKKEY = 13;
	public static final String dbobj_ENCRYPTED_PRIVATELINKKEY_KEY = "dbobj_ENCRYPTED_PRIVATELINKKEY";
	public static final int dbobj_PRIVATELINKPERM = 14;
	public static final String dbobj_PRIVATELINKPERM_KEY = "dbobj_PRIVATELINKPERM";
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
