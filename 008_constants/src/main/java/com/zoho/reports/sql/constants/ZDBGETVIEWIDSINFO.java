/*
 * Names one SQL template that returns ID, DISPLAYNAME, TYPE and DESCRIPTION for the ZDBDBObject
 * rows of one DBID whose ID is in a given number array and whose STATUS is 1, along with its
 * argument names, type tags and result column positions.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWIDSINFO {
	
	public static final String QUERY_NAME = "ZDBGetViewIdsInfo";
	public static final String TEMPLATE_QUERY = "select ID,DISPLAYNAME,TYPE,DESCRIPTION from ZDBDBObject where DBID=${DBID:LONG} and ID in (${VIEWIDS:NUMBER_ARRAY}) and STATUS = 1";
	/**
	 * The same statement with each LONG placeholder set to 1 and the NUMBER_ARRAY placeholder set
	 * to 1,2,3.
	 */
	public static final String DUMMY_QUERY = "select ID,DISPLAYNAME,TYPE,DESCRIPTION from ZDBDBObject where DBID=1 and ID in (1,2,3) and STATUS = 1";
	
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String VIEWIDS = "VIEWIDS";
		public static final String VIEWIDS_TYPE = "NUMBER_ARRAY";
	}
	
	/**
	 * Positions are zero-based and follow the select list, so reordering the selected columns
	 * means renumbering these.
	 */
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int DISPLAYNAME = 1;
	public static final String DISPLAYNAME_KEY = "DISPLAYNAME";
	public static final int TYPE = 2;
	public static final String TYPE_KEY = "TYPE";
	public static final int DESCRIPTION = 3;
	public static final String DESCRIPTION_KEY = "DESCRIPTION";
}
