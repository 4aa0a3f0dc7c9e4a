package com.zoho.reports.sql.constants;

/**
 * Names a query that returns every PROPKEY and PROPVALUE pair stored for one object id. The id
 * fills ${OBJID:LONG}, which DUMMY_QUERY shows as 1, and the two columns sit at positions 0 and 1
 * of each row.
 */
public class ZDBOBJPROPS{

	public static final  String QUERY_NAME = "ZDBOBJProps";
	public static final  String TEMPLATE_QUERY = "select PROPKEY , PROPVALUE from ZDBDBObjectProps  where OBJID=${OBJID:LONG}";
	public static final  String DUMMY_QUERY = "select PROPKEY , PROPVALUE from ZDBDBObjectProps  where OBJID=1";

	public static class ARGS{	
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

	public static final int PROPKEY = 0;
	public static final String PROPKEY_KEY = "PROPKEY";
	public static final int PROPVALUE = 1;
	public static final String PROPVALUE_KEY = "PROPVALUE";

}
