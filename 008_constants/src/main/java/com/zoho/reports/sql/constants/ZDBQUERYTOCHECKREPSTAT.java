/*
 * Query that takes one ZDBQueryTblRefInfo ID, joins to the ZDBDBObject rows it references through
 * TABLEOBJID, and returns at most one row: the ID, LASTMODIFIEDTIME and LASTDESIGNMODTIME of the
 * object modified most recently.
 */
package com.zoho.reports.sql.constants;

public class ZDBQUERYTOCHECKREPSTAT{
  	public static final String QUERY_NAME="ZDBQueryToCheckRepStat";
  	/**
  	 * ORDER BY LASTMODIFIEDTIME desc with LIMIT 1 keeps only the row with the largest
  	 * LASTMODIFIEDTIME; when no reference matches, the result is empty.
  	 */
  	public static final String TEMPLATE_QUERY="Select distinct zdbobj.ID,zdbobj.LASTMODIFIEDTIME,zdbobj.LASTDESIGNMODTIME from ZDBDBObject zdbobj inner join ZDBQueryTblRefInfo qtref on zdbobj.ID=qtref.TABLEOBJID where qtref.ID=${OBJID:LONG} order by LASTMODIFIEDTIME desc limit 1";
  	public static final String DUMMY_QUERY = "Select distinct zdbobj.ID,zdbobj.LASTMODIFIEDTIME,zdbobj.LASTDESIGNMODTIME from ZDBDBObject zdbobj inner join ZDBQueryTblRefInfo qtref on zdbobj.ID=qtref.TABLEOBJID where qtref.ID=1 order by LASTMODIFIEDTIME desc limit 1";

  	public static class ARGS 
  	{ 
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
  	}

  	/**
  	 * Column indexes follow the select order 0, 1, 2, and each key is the alias zdbobj, an
  	 * underscore and the column name.
  	 */
  	public static final int zdbobj_ID=0;
	public static final String zdbobj_ID_KEY="zdbobj_ID";
	public static final int zdbobj_LASTMODIFIEDTIME=1;
	public static final String zdbobj_LASTMODIFIEDTIME_KEY="zdbobj_LASTMODIFIEDTIME";
	public static final int zdbobj_LASTDESIGNMODTIME=2;
	public static final String zdbobj_LASTDESIGNMODTIME_KEY="zdbobj_LASTDESIGNMODTIME";	  	
 }
