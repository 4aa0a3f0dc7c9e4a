/*
 * Reads the TABLEOBJID and COLUMNID references stored in ZDBQueryTblRefInfo under one id.
 */
package com.zoho.reports.sql.constants;

public class ZRQUERYTABLEPAROBJID {
	public static final String QUERY_NAME = "ZRQueryTableParObjId";
	/**
	 * The PARENT_VIEWID argument is matched against ID, and one row comes back for each reference
	 * stored under it.
	 */
	public static final String TEMPLATE_QUERY = "SELECT ID,TABLEOBJID,COLUMNID from ZDBQueryTblRefInfo WHERE ID=${PARENT_VIEWID:LONG}";
	public static final String DUMMY_QUERY = "SELECT ID,TABLEOBJID,COLUMNID from ZDBQueryTblRefInfo WHERE ID=1";
	
	/**
	 * Indexes follow the select order: ID, TABLEOBJID, COLUMNID.
	 */
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int TABLEOBJID = 1;
	public static final String TABLEOBJID_KEY = "TABLEOBJID";
	public static final int COLUMNID = 2;
	public static final String COLUMNID_KEY = "COLUMNID";
	
	public static class ARGS{
		public static final String PARENT_VIEWID = "PARENT_VIEWID";
		public static final String PARENT_VIEWID_TYPE = "LONG";
	}
}
