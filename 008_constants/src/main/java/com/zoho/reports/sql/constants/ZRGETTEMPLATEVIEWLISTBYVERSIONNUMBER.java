/*
 * Holds the named SQL that returns distinct template IDs, ascending, for objects of one DBID that
 * have STATUS 1, a TYPE in a NUMBER_ARRAY, and a mapping with a given TEMPLATE_VERSION_OP. ARGS
 * lists the three markers TYPES, DBID and VERSION. Only one result column is read, at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZRGETTEMPLATEVIEWLISTBYVERSIONNUMBER { 
	public static final String QUERY_NAME = "ZRGetTemplateViewListByVersionNumber";
	/**
	 * The WHERE test on zdbtmpmap.TEMPLATE_VERSION_OP drops objects that have no mapping row, so
	 * that left join behaves like an inner join. DISTINCT collapses the repeated rows that
	 * one-to-many joins produce, such as several permission rows for one object.
	 */
	public static final String TEMPLATE_QUERY = "select distinct(zdbtmpmap.TEMPLATEID) from ZDBDBObject dbobj left join ZDBView zdv on zdv.ID=dbobj.ID left join ZAAnalysisView zav on zav.ID=dbobj.ID left join ZDBFolderView zdbfv on zdbfv.VIEWID=dbobj.ID left join ZDBViewPermission zper on zper.OBJID=dbobj.ID left join ZDBCopyTemplateIDMap zdbtmpmap on zdbtmpmap.VIEWID=dbobj.ID where dbobj.DBID=${DBID:LONG} and dbobj.STATUS=1 and zdbtmpmap.TEMPLATE_VERSION_OP=${VERSION:LONG} and dbobj.TYPE in (${TYPES:NUMBER_ARRAY}) order by zdbtmpmap.TEMPLATEID asc";
	public static final String DUMMY_QUERY = "select distinct(zdbtmpmap.TEMPLATEID) from ZDBDBObject dbobj left join ZDBView zdv on zdv.ID=dbobj.ID left join ZAAnalysisView zav on zav.ID=dbobj.ID left join ZDBFolderView zdbfv on zdbfv.VIEWID=dbobj.ID left join ZDBViewPermission zper on zper.OBJID=dbobj.ID left join ZDBCopyTemplateIDMap zdbtmpmap on zdbtmpmap.VIEWID=dbobj.ID where dbobj.DBID=1 and dbobj.STATUS=1 and zdbtmpmap.TEMPLATE_VERSION_OP=1 and dbobj.TYPE in (1,2,3) order by zdbtmpmap.TEMPLATEID asc";
	public static class ARGS { 
		public static final String TYPES = "TYPES";
		public static final String TYPES_TYPE = "NUMBER_ARRAY";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String VERSION = "VERSION";
		public static final String VERSION_TYPE = "LONG";
	} 
	public static final int zdbtmpmap_TEMPLATEID = 0;
	public static final String zdbtmpmap_TEMPLATEID_KEY = "zdbtmpmap_TEMPLATEID";

}
