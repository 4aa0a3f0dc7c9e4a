/*
 * Lists the distinct template IDs mapped to active objects of one database whose TYPE is in a
 * given numeric list, sorted ascending. TYPES is a NUMBER_ARRAY expanded unquoted into the IN
 * list, as the (1,2,3) in DUMMY_QUERY shows, and DBID is a LONG.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUSERVIEWLIST{
	
	public static final String QUERY_NAME="ZRGetUserViewList";
	
	/**
	 * Every join is a left join, so an object with no ZDBCopyTemplateIDMap row contributes a NULL
	 * TEMPLATEID; distinct collapses these into a single NULL row.
	 */
	public static final String TEMPLATE_QUERY="select distinct(zdbtmpmap.TEMPLATEID) from ZDBDBObject dbobj left join ZDBView zdv on zdv.ID=dbobj.ID left join ZAAnalysisView zav on zav.ID=dbobj.ID left join ZDBFolderView zdbfv on zdbfv.VIEWID=dbobj.ID left join ZDBViewPermission zper on zper.OBJID=dbobj.ID left join ZDBCopyTemplateIDMap zdbtmpmap on zdbtmpmap.VIEWID=dbobj.ID where dbobj.DBID=${DBID:LONG} and dbobj.STATUS=1 and dbobj.TYPE in (${TYPES:NUMBER_ARRAY}) order by zdbtmpmap.TEMPLATEID asc";
	
	public static final String DUMMY_QUERY="select distinct(zdbtmpmap.TEMPLATEID) from ZDBDBObject dbobj left join ZDBView zdv on zdv.ID=dbobj.ID left join ZAAnalysisView zav on zav.ID=dbobj.ID left join ZDBFolderView zdbfv on zdbfv.VIEWID=dbobj.ID left join ZDBViewPermission zper on zper.OBJID=dbobj.ID left join ZDBCopyTemplateIDMap zdbtmpmap on zdbtmpmap.VIEWID=dbobj.ID where dbobj.DBID=1 and dbobj.STATUS=1 and dbobj.TYPE in (1,2,3) order by zdbtmpmap.TEMPLATEID asc";
	
	public static final String zdbtmpmap_TEMPLATEID_KEY="zdbtmpmap_TEMPLATEID";
	
	public static final int zdbtmpmap_TEMPLATEID=0;
	
	public static class ARGS{
	 
		public static final String TYPES="TYPES";
	 
		public static final String TYPES_TYPE="NUMBER_ARRAY";
	 
		public static final String DBID="DBID";
	 
		public static final String DBID_TYPE="LONG";
	 
	}
}
