/*
 * Holds a SQL delete template that clears ZRGeoHierarchyDet rows for one view and column, a
 * literal-filled copy, and its argument names and types.
 */
package com.zoho.reports.sql.constants;

public class ZADELETEPREVGEOCONF {

	public static final String QUERY_NAME = "ZADeletePrevGeoConf";
	/**
	 * OBJID fills VIEWID and COLID fills COLUMNID.
	 */
	public static final String TEMPLATE_QUERY = "delete  from ZRGeoHierarchyDet where VIEWID=${OBJID:LONG} and COLUMNID=${COLID:LONG}";

	public static final String DUMMY_QUERY = "delete  from ZRGeoHierarchyDet where VIEWID=1 and COLUMNID=1";
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String COLID = "COLID";
		public static final String COLID_TYPE = "LONG";
	}

}
