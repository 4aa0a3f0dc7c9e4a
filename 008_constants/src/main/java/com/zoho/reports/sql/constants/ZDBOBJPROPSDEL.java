/*
 * Names a delete that removes one property matched on both object id and key, so the object's
 * other properties stay; DUMMY_QUERY fills these as 1 and STRING_KEY.
 */
package com.zoho.reports.sql.constants;

public class ZDBOBJPROPSDEL{

	public static final  String QUERY_NAME = "ZDBOBJPropsDel";
	public static final  String TEMPLATE_QUERY = "delete from ZDBDBObjectProps where OBJID=${OBJID:LONG} and PROPKEY='${KEY:STRING}'";
	public static final  String DUMMY_QUERY = "delete from ZDBDBObjectProps where OBJID=1 and PROPKEY='STRING_KEY'";

	public static class ARGS{	
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String KEY = "KEY";
		public static final String KEY_TYPE = "STRING";
	}


}
