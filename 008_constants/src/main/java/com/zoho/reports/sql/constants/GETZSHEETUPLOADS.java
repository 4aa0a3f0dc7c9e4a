/*
 * Holds a named SQL template that reads ZRZSheetUpload rows created by one ZUID for one OBJID. It
 * returns six columns in the order given by the int constants.
 */
package com.zoho.reports.sql.constants;

public class GETZSHEETUPLOADS {
	public static final String QUERY_NAME = "GetZSheetUploads";
	/**
	 * Both arguments are LONG and filter CREATED_ZUID and OBJID; in the dummy copy both become 1.
	 */
	public static final String TEMPLATE_QUERY = "select ID,CREATED_ZUID,OBJID,CREATED_TIME,MODIFIED_TIME,SHEETID from ZRZSheetUpload where CREATED_ZUID = ${ZUID:LONG} and OBJID = ${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select ID,CREATED_ZUID,OBJID,CREATED_TIME,MODIFIED_TIME,SHEETID from ZRZSheetUpload where CREATED_ZUID = 1 and OBJID = 1";
	/**
	 * The int constants follow the select order, from ID at 0 to SHEETID at 5. The outer OBJID
	 * constant is a column index, while ARGS.OBJID is an argument name.
	 */
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int CREATED_ZUID = 1;
	public static final String CREATED_ZUID_KEY = "CREATED_ZUID";
	public static final int OBJID = 2;
	public static final String OBJID_KEY = "OBJID";
	public static final int CREATED_TIME = 3;
	public static final String CREATED_TIME_KEY = "CREATED_TIME";
	public static final int MODIFIED_TIME = 4;
	public static final String MODIFIED_TIME_KEY = "MODIFIED_TIME";
	public static final int SHEETID = 5;
	public static final String SHEETID_KEY = "SHEETID";
	
	public static class ARGS{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		
		}
}
