/*
 * Is the PostgreSQL form of the property upsert: when a row with the same OBJID and PROPKEY
 * already exists, ON CONFLICT sets its PROPVALUE from EXCLUDED, which holds the value this insert
 * tried to write.
 */
package com.zoho.reports.sql.constants;

public class ZDBOBJPROPSADD_PGSQL{

	public static final  String QUERY_NAME = "ZDBOBJPropsAdd_pgsql";
	/**
	 * PostgreSQL accepts this conflict target only if a unique constraint or index covers (OBJID,
	 * PROPKEY).
	 */
	public static final  String TEMPLATE_QUERY = "insert into ZDBDBObjectProps values (${OBJID:LONG} , '${KEY:STRING}' , '${VALUE:STRING}')"+ " ON CONFLICT (OBJID,PROPKEY) DO UPDATE SET PROPVALUE=EXCLUDED.PROPVALUE";
	public static final  String DUMMY_QUERY = "insert into ZDBDBObjectProps values (1 , 'STRING_KEY' , 'STRING_VALUE')"+ " ON CONFLICT (OBJID,PROPKEY) DO UPDATE SET PROPVALUE=EXCLUDED.PROPVALUE";

	public static class ARGS{	
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String VALUE = "VALUE";
		public static final String VALUE_TYPE = "STRING";
		public static final String KEY = "KEY";
		public static final String KEY_TYPE = "STRING";
	}


}
