/*
 * Names a MySQL-style upsert of one object property. The insert has no column list, so its three
 * values fill the table's columns in declared order, and a duplicate key replaces the stored
 * PROPVALUE. ARGS gives the types of the three placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZDBOBJPROPSADD{

	public static final  String QUERY_NAME = "ZDBOBJPropsAdd";
	public static final  String TEMPLATE_QUERY = "insert into ZDBDBObjectProps values (${OBJID:LONG} , '${KEY:STRING}' , '${VALUE:STRING}') on duplicate key update PROPVALUE=values(PROPVALUE)";
	public static final  String DUMMY_QUERY = "insert into ZDBDBObjectProps values (1 , 'STRING_KEY' , 'STRING_VALUE') on duplicate key update PROPVALUE=values(PROPVALUE)";

	public static class ARGS{	
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String VALUE = "VALUE";
		public static final String VALUE_TYPE = "STRING";
		public static final String KEY = "KEY";
		public static final String KEY_TYPE = "STRING";
	}


}
